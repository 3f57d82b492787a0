package vn.dalriza.miniappsdk.common.core

/**
 * Model for API error response
 */
data class AppErrorResponse(
    val code: Int,
    val message: String?
)
