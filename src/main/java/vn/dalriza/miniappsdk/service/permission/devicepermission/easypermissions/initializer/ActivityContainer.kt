/*
 * Defines a hook that is handed a ComponentActivity to set itself up against.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.initializer

import androidx.activity.ComponentActivity

interface ActivityContainer {
    fun init(activity: ComponentActivity)
}
