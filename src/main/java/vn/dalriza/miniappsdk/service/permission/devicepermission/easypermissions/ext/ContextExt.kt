/*
 * Context and Activity helpers that read permission state from the system and from the app's
 * manifest. Runtime checks go through ContextCompat, ActivityCompat and NotificationManagerCompat.
 * Manifest checks use the names returned by EasyPermissionUtils.mapToManifestName. The
 * notification and Bluetooth helpers turn what they find into a DevicePermissionStatus that
 * carries the caller's permission string.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionUtils
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus

/**
 * Returns true only when checkSelfPermission reports PERMISSION_GRANTED. The receiver must be an
 * Activity, or the cast throws ClassCastException.
 */
internal fun Context.isPermissionGranted(permission: String) = run {
    val isDeniedPermanently = ActivityCompat.shouldShowRequestPermissionRationale(this as Activity, permission)
    val isPermissionGranted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    isPermissionGranted
}

/**
 * Lists every permission the app requests in its manifest. When requestedPermissions is null, the
 * result is an empty list.
 */
@Throws(PackageManager.NameNotFoundException::class)
internal fun Context.getPackagePermissions(): List<String> {
    // API 33 and above need the PackageInfoFlags overload; older versions use the int-flag
    // overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
        )
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
    }.requestedPermissions?.toList().orEmpty()
}

/**
 * Both READ_CALENDAR and WRITE_CALENDAR must be among the names mapped for the calendar key. For
 * example, a mapping holding only READ_CALENDAR logs that the write permission is missing and
 * returns false.
 */
internal fun Context.isValidManifestForCalendarFullAccess(): Boolean {
    val utils = EasyPermissionUtils()
    val manifestNames = utils.mapToManifestName(this, "CALENDAR_PERMISSION")
    val hasWrite = manifestNames.contains(Manifest.permission.WRITE_CALENDAR)
    val hasRead  = manifestNames.contains(Manifest.permission.READ_CALENDAR)
    if (!hasWrite) Log.d("permission_handle", "${Manifest.permission.WRITE_CALENDAR} missing in manifest")
    if (!hasRead)  Log.d("permission_handle", "${Manifest.permission.READ_CALENDAR} missing in manifest")

    return hasWrite && hasRead
}

@SuppressLint("AnnotateVersionCheck")
internal fun Activity.checkNotificationPermissionStatus(permission: String): DevicePermissionStatus {
    // Below API 33 the result is only ever Granted or Denied, because just the app-wide enabled
    // flag is read.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        // Dưới API 33 → không có runtime permission -> check qua NotificationManagerCompat
        val manager = NotificationManagerCompat.from(this)
        return if (manager.areNotificationsEnabled()) {
            DevicePermissionStatus.Granted(permission)
        } else {
            DevicePermissionStatus.Denied(permission)
        }
    } else {
        val granted = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        if (granted) return DevicePermissionStatus.Granted(permission)
        // When POST_NOTIFICATIONS is not granted, determineDeniedVariant picks which denied status
        // is returned.
        return EasyPermissionUtils().determineDeniedVariant(this, Manifest.permission.POST_NOTIFICATIONS)
    }
}

/**
 * The result depends on whether the Bluetooth key maps to any manifest names and, on API 31 and
 * above, whether the runtime Bluetooth permissions the manifest declares are granted.
 */
internal fun Context.checkBluetoothPermissionStatus(permission: String): DevicePermissionStatus {
    val manifestNames = EasyPermissionUtils().mapToManifestName(this, "BLUETOOTH_PERMISSION")
    if (manifestNames.isEmpty()) {
        Log.d("permission_handle", "Bluetooth permission missing in manifest")
        return DevicePermissionStatus.Denied(permission)
    }
    val runtimeDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        listOf("BLUETOOTH_SCAN_PERMISSION", "BLUETOOTH_CONNECT_PERMISSION", "BLUETOOTH_ADVERTISE_PERMISSION")
            .flatMap { EasyPermissionUtils().mapToManifestName(this, it) }
            .any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
    if (runtimeDenied) return DevicePermissionStatus.Denied(permission)
    return DevicePermissionStatus.Granted(permission)
}
