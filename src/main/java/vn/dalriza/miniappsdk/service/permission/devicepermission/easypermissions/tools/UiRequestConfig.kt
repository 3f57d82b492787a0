package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools

/**
 * Configuration for [UiRequestZygote].
 * @property saveQueueState whether the state of the request queue is saved. Default: false.
 */
data class UiRequestConfig(
    val saveQueueState: Boolean = false
)
