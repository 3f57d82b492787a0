/*
 * Entry point at the application level that passes the app, an optional config and a required
 * interceptor to EasyPermissionSDK.init.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext

import android.app.Application
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionInterceptor
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionSDK
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsConfig

fun Application.initEasyPermissions(
    config: EasyPermissionsConfig? = null,
    permissionInterceptor: EasyPermissionInterceptor
) {
    // A null config is passed through unchanged, so any defaulting is left to
    // EasyPermissionSDK.init.
    EasyPermissionSDK.init(
        application = this,
        config = config,
        easyPermissionInterceptor = permissionInterceptor
    )
}
