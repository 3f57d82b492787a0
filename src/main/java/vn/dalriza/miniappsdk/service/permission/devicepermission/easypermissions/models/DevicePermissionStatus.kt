/*
 * Models the result of a device permission check as an open base class holding the permission name
 * and an optional error text, with one data subclass per status. Some subclasses accept an error
 * while others always leave it empty. The copy extension rebuilds a status of the same kind with
 * changed fields, and the Boolean extension turns a plain granted flag into Granted or Denied.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models

/**
 * Contains available permission constant statuses
 */


open class DevicePermissionStatus(
    open val permission: String,
    open val error: String = ""
) {
    /**
     * Subclasses declared with only a permission pass no error to the base, so their error is
     * always the empty default.
     */
    data class Granted(override val permission: String) : DevicePermissionStatus(permission)
    data class Denied(override val permission: String, override val error: String = "") :
        DevicePermissionStatus(permission, error)

    data class Restricted(override val permission: String) : DevicePermissionStatus(permission)
    data class Limited(override val permission: String) : DevicePermissionStatus(permission)
    data class PermanentlyDenied(override val permission: String) :
        DevicePermissionStatus(permission)

    data class NotFound(override val permission: String, override val error: String = "") :
        DevicePermissionStatus(permission, error)

    data class ServiceDisabled(override val permission: String, override val error: String = "") :
        DevicePermissionStatus(permission, error)

    data class ServiceNotApplicable(
        override val permission: String,
        override val error: String = ""
    ) : DevicePermissionStatus(permission, error)

    data class ServiceEnabled(override val permission: String) :
        DevicePermissionStatus(permission)

    data class Undefined(override val permission: String, override val error: String = "") :
        DevicePermissionStatus(permission, error)
}
/**
 * Keeps the subclass while swapping fields; kinds without an error field drop the error argument,
 * so Granted("camera").copy(error = "x") yields Granted("camera") with an empty error.
 */
internal fun DevicePermissionStatus.copy(
    permission: String = this.permission,
    error: String = this.error
): DevicePermissionStatus {
    // The base class is open rather than sealed, so the else branch catches a plain
    // DevicePermissionStatus or any other subclass and turns it into Undefined with a message
    // naming the original.
    return when (this) {
        is DevicePermissionStatus.Granted -> DevicePermissionStatus.Granted(permission)
        is DevicePermissionStatus.Denied -> DevicePermissionStatus.Denied(permission, error)
        is DevicePermissionStatus.Restricted -> DevicePermissionStatus.Restricted(permission)
        is DevicePermissionStatus.Limited -> DevicePermissionStatus.Limited(permission)
        is DevicePermissionStatus.PermanentlyDenied -> DevicePermissionStatus.PermanentlyDenied(permission)
        is DevicePermissionStatus.NotFound -> DevicePermissionStatus.NotFound(permission, error)
        is DevicePermissionStatus.ServiceDisabled -> DevicePermissionStatus.ServiceDisabled(permission, error)
        is DevicePermissionStatus.ServiceNotApplicable -> DevicePermissionStatus.ServiceNotApplicable(permission, error)
        is DevicePermissionStatus.ServiceEnabled -> DevicePermissionStatus.ServiceEnabled(permission)
        is DevicePermissionStatus.Undefined -> DevicePermissionStatus.Undefined(permission, error)
        else -> DevicePermissionStatus.Undefined(permission, "No definition of $this in DevicePermissionStatus")
    }
}
/**
 * true gives Granted and false gives Denied, whose error stays empty.
 */
internal fun Boolean.toDevicePermissionStatus(devicePermission: String): DevicePermissionStatus {
    return if (this) DevicePermissionStatus.Granted(devicePermission)
    else DevicePermissionStatus.Denied(devicePermission)
}
