/*
 * Names the server error code string that marks an invalid token.
 */
package vn.dalriza.miniappsdk.common.core

object ApiErrorCode {
    const val INVALID_TOKEN = "MAC-001"
}
