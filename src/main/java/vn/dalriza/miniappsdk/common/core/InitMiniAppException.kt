/*
 * Carries a failed mini app initialization's message and optional code, and sorts that code by
 * matching it against InitMiniAppError codes. A fixed set of codes counts as business errors and
 * MAC_004 as a server error; everything else falls into other. toCode maps the raw code to its
 * InitMiniAppError through ErrorCodes.InitMiniApp.
 */
package vn.dalriza.miniappsdk.common.core

import androidx.annotation.Keep
import vn.dalriza.miniappsdk.service.handle.ErrorCodes
import vn.dalriza.miniappsdk.service.handle.InitMiniAppError

/**
 * Exception thrown when miniapp initialization fails.
 *
 * @property message The error message
 * @property code The error code from the initialization process
 */
@Keep
internal class InitMiniAppException(
    override val message: String,
    val code: String?,
) : SdkException(message, code) {

    /**
     * Converts the error code to an InitMiniAppError instance.
     *
     * @return The corresponding InitMiniAppError
     */
    fun toCode(): InitMiniAppError? {
        // A null code is passed as an empty string, so the lookup always receives a non-null
        // value.
        return ErrorCodes.InitMiniApp.getError(this.code ?: "")
    }

    /**
     * Check xem có phải là Business exception không
     *
     * @return true if this is a business level exception
     */
    @Keep
    fun isBusinessError(): Boolean {
        return listOf(
            InitMiniAppError.MAC_070,
            InitMiniAppError.MAC_076,
            InitMiniAppError.MAC_078,
            InitMiniAppError.MAC_021,
            InitMiniAppError.MAC_095,
            InitMiniAppError.MAC_090,
            InitMiniAppError.MAC_001,
        ).map { it.code }.contains(this.code)
    }

    @Keep
    fun isServerError(): Boolean {
        return listOf(
            InitMiniAppError.MAC_004
        ).map { it.code }.contains(this.code)
    }

    /**
     * Any code found in neither the business list nor the server list counts as other.
     */
    @Keep
    fun isOtherError(): Boolean {
        return !isBusinessError() && !isServerError()
    }

}
