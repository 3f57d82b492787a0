/*
 * Marks every permission in the list as granted by its code, without checking any real grant
 * state.
 */
package vn.dalriza.miniappsdk.service.permission.sdkpermission

import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.service.permission.MiniAppPermissionStatus

fun List<Permission>.granted(): List<MiniAppPermissionStatus> {
    return this.map {
        MiniAppPermissionStatus.Granted(it.code)
    }.toList()
}
