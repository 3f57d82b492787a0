/*
 * Turns nullable DTOs into non-null models. A missing status becomes Status(), and each missing
 * field becomes an empty string.
 */
package vn.dalriza.miniappsdk.common.core

fun BaseResponseDto.toPojo() : BaseResponse {
    return BaseResponse(
        this.status?.toPojo() ?: Status()
    )
}

fun StatusDto.toPojo() : Status {
    // For example, a null displayMessage maps to "".
    return Status(
        code = this.code ?: "",
        message = this.message ?: "",
        responseTime = this.responseTime ?: "",
        displayMessage = this.displayMessage ?: ""
    )
}
