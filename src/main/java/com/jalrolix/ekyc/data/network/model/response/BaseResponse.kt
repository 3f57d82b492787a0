/*
 * Base for API responses: a code equal to SUCCESS_CODE (1) means success, and any other code means
 * failure.
 */
package com.jalrolix.ekyc.data.network.model.response

abstract class BaseResponse(
    @Transient open val code: Int,
    @Transient open val message: String,
    @Transient
    open val notice: String? = ""
) {
    fun isFailed(): Boolean {
        return code != SUCCESS_CODE
    }

    fun isSuccess(): Boolean {
        return code == SUCCESS_CODE
    }

    companion object {
        const val SUCCESS_CODE = 1
    }
}
