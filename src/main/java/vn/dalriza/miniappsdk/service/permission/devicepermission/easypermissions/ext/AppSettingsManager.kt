/*
 * Opens the system settings page of an app so the user can grant a permission they denied for
 * good. Returns false when no settings screen could be started.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal object AppSettingsManager {
    fun openAppSettings(activity: Activity, applicationId: String): Boolean {
        val packageName = applicationId.ifEmpty { activity.packageName }
        return try {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            true
        } catch (e: Exception) {
            false
        }
    }
}
