/*
 * Converts device-level permission results into the mini-app status types and turns lists of those
 * statuses into JSON text for the mini app.
 */
package vn.dalriza.miniappsdk.service.permission

import com.google.gson.Gson

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus

/**
 * Maps each DevicePermissionStatus subtype to the MiniAppPermissionStatus subtype of the same name
 * and copies the permission. Denied, NotFound, ServiceDisabled and ServiceNotApplicable also carry
 * over their error. Any subtype not listed here falls to Undefined, which keeps only the
 * permission.
 */
fun DevicePermissionStatus.toMiniAppPermissionStatus(): MiniAppPermissionStatus {
    return when (this) {
        is DevicePermissionStatus.Denied -> MiniAppPermissionStatus.Denied(
            permission = this.permission, error = this.error
        )

        is DevicePermissionStatus.Granted -> MiniAppPermissionStatus.Granted(
            permission = this.permission,
        )

        is DevicePermissionStatus.NotFound -> MiniAppPermissionStatus.NotFound(
            permission = this.permission, error = this.error
        )

        is DevicePermissionStatus.Limited -> MiniAppPermissionStatus.Limited(
            permission = this.permission,
        )

        is DevicePermissionStatus.PermanentlyDenied -> MiniAppPermissionStatus.PermanentlyDenied(
            permission = this.permission,
        )

        is DevicePermissionStatus.Restricted -> MiniAppPermissionStatus.Restricted(
            permission = this.permission,
        )

        is DevicePermissionStatus.ServiceDisabled -> MiniAppPermissionStatus.ServiceDisabled(
            permission = this.permission, error = this.error
        )

        is DevicePermissionStatus.ServiceEnabled -> MiniAppPermissionStatus.ServiceEnabled(
            permission = this.permission,
        )

        is DevicePermissionStatus.ServiceNotApplicable -> MiniAppPermissionStatus.ServiceNotApplicable(
            permission = this.permission, error = this.error
        )

        else -> MiniAppPermissionStatus.Undefined(
            permission = this.permission,
        )
    }
}

/**
 * Each status is first reduced by toResult, and a fresh Gson writes the mapped list as a JSON
 * array, so an empty list gives "[]".
 */
fun List<MiniAppPermissionStatus>.toJsonResult(): String {
    return Gson().toJson(this.map { it.toResult() })
}
