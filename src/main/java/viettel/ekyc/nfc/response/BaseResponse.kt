/*
 * Base class for replies: a code equal to SUCCESS_CODE (1) means success, and any other code means
 * failure.
 */
package viettel.ekyc.nfc.response

abstract class BaseResponse(
    @Transient open val code: Int,
    @Transient open val message: String,
    @Transient open val notice: String? = ""
) {
    val isSuccess: Boolean
        get() = code == SUCCESS_CODE
    val isFailed: Boolean
        get() = code != SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 1
    }
}
