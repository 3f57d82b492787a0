/*
 * Options given to the container at init. autoInitManagers defaults to true.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

data class EasyPermissionsConfig(
    val autoInitManagers: Boolean = true,
)
