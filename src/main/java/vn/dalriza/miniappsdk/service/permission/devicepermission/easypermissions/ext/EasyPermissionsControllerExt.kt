/*
 * Vararg shortcuts that copy the permission names into a list, keeping the given order, and pass
 * it to the controller's status query or request.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsController

suspend fun EasyPermissionsController.get(vararg permissions: String) =
    getPermissionStatus(permissions.toList())

suspend fun EasyPermissionsController.request(vararg permissions: String) =
    requestPermissions(permissions.toList())
