/*
 * Declares the single entry point that binds a permissions manager to a ComponentActivity through
 * init.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

import androidx.activity.ComponentActivity

interface EasyPermissionsManager {
    fun init(activity: ComponentActivity)
}
