/*
 * Entry point over the EasyPermissionsContainer singleton. init supplies the application, config
 * and interceptor before managers or the controller are used.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

import android.app.Application

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.internal.EasyPermissionsContainer

object EasyPermissionSDK {
    /**
     * Read from the container on first access and then cached, so a later init does not change it.
     */
    val controller: EasyPermissionsController by lazy {
        EasyPermissionsContainer.getInstance().controller
    }

    fun init(
        application: Application,
        config: EasyPermissionsConfig? = null,
        easyPermissionInterceptor: EasyPermissionInterceptor
    ) {
        // A null config falls back to the default EasyPermissionsConfig.
        EasyPermissionsContainer.getInstance()
            .init(application, config ?: EasyPermissionsConfig(), easyPermissionInterceptor)
    }

    fun createManager(): EasyPermissionsManager {
        return EasyPermissionsContainer.getInstance().createManager()
    }

}
