/*
 * Registers permission services and a PDF download manager in the shared injection map under
 * unnamed keys. It must run before any inject or get of these types.
 */
package vn.dalriza.miniappsdk.v2.di

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionSDK
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsController
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsManager
import vn.dalriza.miniappsdk.service.permission.feature.manager.PdfDownloadManager

object PermissionModule {

    fun initialize() {

        // The controller is read once, so every lookup returns this same object.
        val controller = EasyPermissionSDK.controller
        injectionFactories[EasyPermissionsController::class to null] = { controller }

        // Nothing is cached here: each lookup calls createManager() again.
        injectionFactories[EasyPermissionsManager::class to null] = { EasyPermissionSDK.createManager() }

        val pdfDownloadManager = PdfDownloadManager()
        injectionFactories[PdfDownloadManager::class to null] = { pdfDownloadManager }

    }
}
