/*
 * Named Int constants for mini-app status codes, inlined at compile time through const val.
 */
package vn.dalriza.miniappsdk.common.core

object MiniAppStatus {
    const val WAITING_APPROVE = 1
    const val DEVELOPING = 3
    const val PUBLISHED = 4
    const val STOP_PUBLISH = 5
    const val DELETED = 6

}
