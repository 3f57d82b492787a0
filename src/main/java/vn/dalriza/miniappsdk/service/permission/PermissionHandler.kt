/*
 * Resolves permission codes for one mini app and one user, then runs each through the SDK layer
 * and, for device-type permissions, through the device layer as well. Every entry point first
 * turns the code into a Permission via miniApp, and unknown codes become NotFound without reaching
 * either handler. The device layer is consulted only after the SDK layer returns Granted, so any
 * other SDK result ends the call. The multi-permission variants collect NotFound entries first and
 * append the SDK handler's results after them, so the output order can differ from the input
 * order.
 */
package vn.dalriza.miniappsdk.service.permission

import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.service.permission.devicepermission.DevicePermissionHandler
import vn.dalriza.miniappsdk.service.permission.sdkpermission.SDKPermissionHandler

class PermissionHandler(
    private val devicePermissionHandler: DevicePermissionHandler,
    private val sdkPermissionHandler: SDKPermissionHandler,
    private val miniApp: MiniApp,
    private val userId: String
) {

    suspend fun checkPermission(permissionCode: String): MiniAppPermissionStatus {
        val permission = miniApp.parsePermissionFromCode(permissionCode) ?: return MiniAppPermissionStatus.NotFound(
            permissionCode,
            "this permission is not yet registered on App Center."
        )

        // Compares against the string "Device", so any other type string, such as "Sdk" or
        // "UserData", goes through the SDK check only.
        val shouldCheckDeviceSystem = permission.type == PermissionType.DEVICE.type

        // check sdk permission
        val sdkCheckResult = this.sdkPermissionHandler.checkPermission(permission, userId)

        // If the SDK returns Denied, that status is returned. If it returns Granted for a
        // non-device permission, that is returned too. Only Granted on a device permission falls
        // through, and then the device status decides.
        if (sdkCheckResult !is MiniAppPermissionStatus.Granted || !shouldCheckDeviceSystem) {
            return sdkCheckResult
        }

        return this.devicePermissionHandler.checkPermissionStatus(permission).toMiniAppPermissionStatus()
    }

    suspend fun requestPermission(permissionCode: String, skipDeviceLayer: Boolean = false): MiniAppPermissionStatus {
        val permission = miniApp.parsePermissionFromCode(permissionCode) ?: return MiniAppPermissionStatus.NotFound(
            permissionCode,
            "this permission is not yet registered on App Center."
        )

        // With skipDeviceLayer set, an SDK grant is final even for a device permission.
        val shouldCheckDeviceSystem = permission.type == PermissionType.DEVICE.type && !skipDeviceLayer

        // request sdk permission
        val sdkCheckResult = this.sdkPermissionHandler.requestPermission(permission, userId)

        if (sdkCheckResult !is MiniAppPermissionStatus.Granted || !shouldCheckDeviceSystem) {
            return sdkCheckResult
        }

        // request device permission
        return this.devicePermissionHandler.requestPermission(permission).toMiniAppPermissionStatus()
    }

    suspend fun checkMultipleUserDataPermission(permissionCodes: List<String>): List<MiniAppPermissionStatus> {
        val results = mutableListOf<MiniAppPermissionStatus>()

        val permissions = mutableListOf<Permission>()
        for (code in permissionCodes) {
            val permission = this.miniApp.parsePermissionFromCode(code)

            if (permission == null) {
                results.add(
                    MiniAppPermissionStatus.NotFound(
                        code,
                        "this permission is not yet registered on App Center."
                    )
                )
                continue
            }

            permissions.add(permission)
        }

        // Avoids the server call when no code resolved, so two unknown codes yield just two
        // NotFound entries.
        if (permissions.isNotEmpty()) {
            val serverResult = this.sdkPermissionHandler.checkMultiPermission(permissions, this.userId)
            results.addAll(serverResult)
        }

        return results
    }

    suspend fun requestMultipleUserDataPermission(
        permissionCodes: List<String>,
        useSameReason: Boolean = false
    ): List<MiniAppPermissionStatus> {
        val results = mutableListOf<MiniAppPermissionStatus>()

        val permissions = mutableListOf<Permission>()
        for (code in permissionCodes) {
            val permission = this.miniApp.parsePermissionFromCode(code)

            if (permission == null) {
                results.add(
                    MiniAppPermissionStatus.NotFound(
                        code,
                        "this permission is not yet registered on App Center."
                    )
                )
                continue
            }

            permissions.add(permission)
        }

        // Unlike the check variant, this runs even when every code was unknown, passing an empty
        // list.
        val serverResult = this.sdkPermissionHandler.requestPermission(permissions, this.userId, useSameReason)
        results.addAll(serverResult)

        return results
    }

    /**
     * Tears down the SDK handler before the device handler.
     */
    fun destroy() {
        this.sdkPermissionHandler.destroy()
        this.devicePermissionHandler.destroy()
    }
}
