/*
 * Hooks that decide permission outcomes for EasyPermissionHandler: filtering before the system
 * dialog, reading its answers afterwards, and reporting status without asking.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

import androidx.activity.ComponentActivity

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus

interface EasyPermissionInterceptor {

    /**
     * Returns the permissions still to ask the system for. Statuses settled here go into
     * permissionResult.
     */
    suspend fun onRequestPermission(
        permissionManager: EasyPermissionHandler,
        context: ComponentActivity,
        permissions: List<String>,
        permissionResult: MutableMap<String, DevicePermissionStatus>
    ): List<String>

    /**
     * Gets the system's grant map and the same permissionResult map that was filled earlier.
     */
    suspend fun onPermissionResult(
        activity: ComponentActivity,
        result: Map<String, @JvmSuppressWildcards Boolean>,
        permissionResult: MutableMap<String, DevicePermissionStatus>
    ): List<DevicePermissionStatus>

    suspend fun onCheckPermissionStatus(
        devicePermission: String,
        activity: ComponentActivity
    ): DevicePermissionStatus?
}
