/*
 * Works out and requests device permissions for a mini-app: it turns abstract permission codes
 * into Android manifest permissions or system settings screens, and turns grant results back into
 * DevicePermissionStatus values. onRequestPermission runs first. It records codes that are already
 * granted, opens a settings screen for each special permission, and returns the manifest names
 * that still need a runtime request. onPermissionResult takes a manifest-name-to-boolean grant
 * map, merges calendar, location, phone and media results into per-code statuses, and returns
 * every status in the shared result map. onCheckPermissionStatus reads the current status of one
 * code and is also used to recheck photo and video access.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.awaitActivityResult
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.checkBluetoothPermissionStatus
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.checkNotificationPermissionStatus
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.isPermissionGranted
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.isValidManifestForCalendarFullAccess
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.toDevicePermissionStatus

/**
 * Has no fields; every helper call builds a new EasyPermissionUtils, so all state passed between
 * calls lives in the permissionResult map the caller supplies.
 */
class EasyPermissionInterceptorDefault : EasyPermissionInterceptor {
    /**
     * Fills permissionResult with statuses it can settle now and returns the manifest permissions
     * still to request. Special permissions are handled one at a time, since each settings screen
     * is awaited before the loop continues.
     */
    override suspend fun onRequestPermission(
        permissionManager: EasyPermissionHandler,
        context: ComponentActivity,
        permissions: List<String>,
        permissionResult: MutableMap<String, DevicePermissionStatus>
    ): List<String> {
        val androidPermissions = mutableListOf<String>()

        for (permission in permissions) {

            val granted = DevicePermissionStatus.Granted(permission)
            val restricted = DevicePermissionStatus.Restricted(permission)
            val denied = DevicePermissionStatus.Denied(permission)

            // A code that is already granted is recorded and skipped, so it opens no settings
            // screen and adds nothing to the returned list.
            val status = permissionManager.checkPermissionStatus(permission, context)
            if (status is DevicePermissionStatus.Granted) {
                permissionResult[permission] = granted
                continue
            }
            // This one mapping feeds both the else branch and the restricted check below, so a
            // code with no manifest entry adds nothing to the request list.
            val manifestPermissions = EasyPermissionUtils()
                .mapToManifestName(context as Context, permission)
            // The SDK checks form part of each branch condition. On an older device the code drops
            // to the else branch and its manifest names are requested as ordinary runtime
            // permissions.
            when {
                permission == "IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION" ->
                    launchSpecialPermission(
                        context,
                        "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                        "IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION", permissionResult
                    )

                // Below Android R this branch is skipped and MANAGE_EXTERNAL_STORAGE_PERMISSION
                // falls through to the else branch.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        permission == "MANAGE_EXTERNAL_STORAGE_PERMISSION" ->
                    launchSpecialPermission(
                        context,
                        "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                        "MANAGE_EXTERNAL_STORAGE_PERMISSION", permissionResult
                    )

                permission == "SYSTEM_ALERT_WINDOW_PERMISSION" ->
                    launchSpecialPermission(
                        context, Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        "SYSTEM_ALERT_WINDOW_PERMISSION", permissionResult
                    )

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        permission == "REQUEST_INSTALL_PACKAGES_PERMISSION" ->
                    launchSpecialPermission(
                        context,
                        "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                        "REQUEST_INSTALL_PACKAGES_PERMISSION", permissionResult
                    )

                permission == "ACCESS_NOTIFICATION_POLICY_PERMISSION" ->
                    launchSpecialPermission(
                        context, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                        "ACCESS_NOTIFICATION_POLICY_PERMISSION", permissionResult
                    )

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        permission == "SCHEDULE_EXACT_ALARM_PERMISSION" ->
                    launchSpecialPermission(
                        context, Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        "SCHEDULE_EXACT_ALARM_PERMISSION", permissionResult
                    )

                // When the manifest check fails, no calendar permission is requested at all, and
                // permissionResult only receives a status if the mapping below is empty.
                permission == "CALENDAR_PERMISSION" -> {
                    // Chỉ yêu cầu WRITE_CALENDAR nếu ứng dụng cần đầy đủ quyền truy cập
                    if (context.isValidManifestForCalendarFullAccess()) {
                        androidPermissions.add(Manifest.permission.WRITE_CALENDAR)
                        androidPermissions.add(Manifest.permission.READ_CALENDAR)
                    }
                }

                else -> androidPermissions.addAll(manifestPermissions)
            }

            // This check runs after the when, so a code with an empty manifest mapping ends up
            // restricted even if a settings round trip above has already stored a status for it.
            if (manifestPermissions.isEmpty()) {
                permissionResult[permission] = restricted
            }
        }

        // Contains only real manifest names. Calendar adds WRITE_CALENDAR before READ_CALENDAR,
        // and the same name can appear twice if two codes map to it.
        return androidPermissions
    }

    /**
     * Reads one runtime grant map. Each manifest name is mapped back to its code, and each boolean
     * is refined through toPermissionStatus. Several manifest names can feed one code, so location
     * and phone entries are merged into existing statuses rather than blindly overwritten.
     */
    override suspend fun onPermissionResult(
        activity: ComponentActivity,
        permissionMap: Map<String, Boolean>,
        permissionResult: MutableMap<String, DevicePermissionStatus>
    ): List<DevicePermissionStatus> {
        // Calendar is handled before the loop. The WRITE_CALENDAR outcome is always stored under
        // CALENDAR_WRITE_ONLY_PERMISSION. CALENDAR_PERMISSION is only set when READ_CALENDAR is
        // also in the map.
        val writePermissionGranted = permissionMap[Manifest.permission.WRITE_CALENDAR]
        if (writePermissionGranted != null) {
            val writeOnlyPermission = "CALENDAR_WRITE_ONLY_PERMISSION"
            permissionResult[writeOnlyPermission] = EasyPermissionUtils().toPermissionStatus(
                activity,
                Manifest.permission.WRITE_CALENDAR,
                permissionMap[Manifest.permission.WRITE_CALENDAR]!!.toDevicePermissionStatus(Manifest.permission.WRITE_CALENDAR)
            )
            val isReadGranted = permissionMap[Manifest.permission.READ_CALENDAR]
            if (isReadGranted != null) {
                val readResult = EasyPermissionUtils().toPermissionStatus(
                    activity, Manifest.permission.READ_CALENDAR,
                    permissionMap[Manifest.permission.READ_CALENDAR]!!
                        .toDevicePermissionStatus(Manifest.permission.READ_CALENDAR)
                )
                val fullPermission = "CALENDAR_PERMISSION"
                // The read status and the stored write-only status are merged into one status for
                // full calendar access.
                val finalStatus =
                    EasyPermissionUtils().combineMultipleStatus(
                        fullPermission, listOf(
                            readResult,
                            permissionResult[writeOnlyPermission]
                                    as DevicePermissionStatus
                        )
                    )
                permissionResult[fullPermission] = finalStatus
            }
        }


        // The calendar names are skipped here because the block above has already turned them into
        // statuses.
        for ((manifestPermission, isGranted) in permissionMap) {
            if (manifestPermission == Manifest.permission.WRITE_CALENDAR || manifestPermission == Manifest.permission.READ_CALENDAR) {
                continue
            }
            val devicePermission = EasyPermissionUtils()
                .mapFromManifestName(manifestPermission)
            // Manifest names with no matching code produce no entry.
            if (devicePermission == "UNKNOWN_PERMISSION") continue
            // A raw granted or denied status built from the boolean. Most branches pass it through
            // toPermissionStatus before storing it.
            val androidPermission = isGranted.toDevicePermissionStatus(devicePermission)
            when (devicePermission) {
                "VIDEOS_PERMISSION",
                "PHOTOS_PERMISSION" -> {
                    // The boolean is ignored for media. Rechecking the live status is the only way
                    // a Limited result for user-selected media access can show up.
                    val devicePermissionStatus =
                        onCheckPermissionStatus(devicePermission, activity)
                    permissionResult[devicePermission] = devicePermissionStatus
                }

                "LOCATION_ALWAYS_PERMISSION" -> {
                    val permissionStatus = EasyPermissionUtils().toPermissionStatus(
                        activity,
                        manifestPermission,
                        androidPermission
                    )
                    // The first status written for this code wins. A value stored earlier,
                    // including the one derived from LOCATION_PERMISSION on pre-Q devices, is
                    // kept.
                    if (!permissionResult.containsKey("LOCATION_ALWAYS_PERMISSION")) {
                        permissionResult["LOCATION_ALWAYS_PERMISSION"] =
                            permissionStatus
                    }
                }

                "PHONE_CALL_PERMISSION" -> {
                    val permissionStatus = EasyPermissionUtils().toPermissionStatus(
                        activity,
                        manifestPermission,
                        androidPermission
                    )
                    // Any status already stored under this code is merged with the new one, so
                    // every manifest permission mapped to PHONE_CALL_PERMISSION folds into a
                    // single status.
                    val readPhoneState =
                        permissionResult["PHONE_CALL_PERMISSION"]
                    permissionResult["PHONE_CALL_PERMISSION"] =
                        EasyPermissionUtils().combineMultipleStatus(
                            devicePermission,
                            readPhoneState, permissionStatus
                        )
                }

                "LOCATION_PERMISSION" -> {
                    val permissionStatus = EasyPermissionUtils().toPermissionStatus(
                        activity, manifestPermission, androidPermission
                    )

                    // Convert LOCATION_PERMISSION to LOCATION_WHEN_IN_USE_PERMISSION and LOCATION_ALWAYS_PERMISSION
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Background location has no separate permission before Android Q, so the
                        // foreground result also stands for always access unless a status already
                        // exists.
                        if (!permissionResult.containsKey("LOCATION_ALWAYS_PERMISSION")) {
                            permissionResult["LOCATION_ALWAYS_PERMISSION"] =
                                permissionStatus
                        }
                    }
                    // When-in-use takes the same status, again without replacing a value that is
                    // already present.
                    if (!permissionResult.containsKey("LOCATION_WHEN_IN_USE_PERMISSION")) {
                        permissionResult["LOCATION_WHEN_IN_USE_PERMISSION"] =
                            permissionStatus
                    }
                    // The generic code itself is always overwritten with the latest result.
                    permissionResult[devicePermission] = permissionStatus
                }

                else -> {
                    // Any other code takes the refined status of its last manifest name in map
                    // order.
                    permissionResult[devicePermission] =
                        EasyPermissionUtils().toPermissionStatus(
                            activity, manifestPermission, androidPermission
                        )
                }
            }
        }

        // Returns every entry in the map, including ones set by onRequestPermission and the
        // calendar block, not only those from this grant map.
        return permissionResult.values.toList()
    }

    /**
     * Reads the current status without prompting. Notification and Bluetooth codes are handed to
     * their own helpers. Every other code is mapped to manifest names, each name adds a status to
     * a set, and the set is merged. An empty set, or an app targeting below M, counts as granted.
     */
    override suspend fun onCheckPermissionStatus(
        devicePermission: String,
        activity: ComponentActivity
    ): DevicePermissionStatus {
        val permissionStatuses = HashSet<DevicePermissionStatus>()
        val granted = DevicePermissionStatus.Granted(devicePermission)
        val denied = DevicePermissionStatus.Denied(devicePermission)
        val restricted = DevicePermissionStatus.Restricted(devicePermission)
        val limited = DevicePermissionStatus.Limited(devicePermission)

        if (devicePermission == "NOTIFICATION_PERMISSION") {
            // Notifications are resolved entirely by the helper, before any manifest mapping.
            return activity.checkNotificationPermissionStatus(devicePermission)
        } else if (devicePermission == "BLUETOOTH_PERMISSION" ||
            (devicePermission == "BLUETOOTH_CONNECT_PERMISSION" && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) ||
            (devicePermission == "BLUETOOTH_SCAN_PERMISSION" && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) ||
            (devicePermission == "BLUETOOTH_ADVERTISE_PERMISSION" && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        ) {
            // The Bluetooth connect, scan and advertise codes use the helper only below API 31.
            // From 31 onward they go through the manifest path like other runtime permissions.
            return (activity as Context).checkBluetoothPermissionStatus(devicePermission)
        }

        // Check if CALENDAR_PERMISSION can have full access
        if (devicePermission == "CALENDAR_PERMISSION") {
            // Without the manifest entries needed for full calendar access the result is denied,
            // whatever the runtime grants are.
            if (!(activity as Context).isValidManifestForCalendarFullAccess()) {
                return denied // If it cannot have full access, return denied
            }
        }

        val context = activity as Context
        val manifestPermissions = EasyPermissionUtils().mapToManifestName(context, devicePermission)

        // A code with no manifest names is restricted; it is never reported as granted.
        if (manifestPermissions.isEmpty()) {
            Log.d("permission_handle", "No permissions found in manifest for: $manifestPermissions" +
                    devicePermission)
            return restricted
        }

        // Apps targeting below M get no per-permission check and fall through to Granted at the
        // end.
        if (activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
            // The special-access branches check a system setting rather than the loop variable, so
            // they add the same kind of status once for each mapped manifest name.
            for (permission in manifestPermissions) {
                when (devicePermission) {
                    "SYSTEM_ALERT_WINDOW_PERMISSION" ->
                        permissionStatuses.add(if (Settings.canDrawOverlays(context)) granted else denied)
                    "MANAGE_EXTERNAL_STORAGE_PERMISSION" -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            permissionStatuses.add(restricted)
                        } else {
                            permissionStatuses.add(
                                if (Environment.isExternalStorageManager()) {
                                    granted
                                } else {
                                    denied
                                }
                            )
                        }
                    }
                    "IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION" -> {
                        // Granted when the system already exempts this package from battery
                        // optimizations.
                        val packageName = activity.packageName
                        val powerManager =
                            activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                        permissionStatuses.add(
                            if (powerManager.isIgnoringBatteryOptimizations(
                                    packageName
                                )
                            ) {
                                DevicePermissionStatus.Granted(devicePermission)
                            } else {
                                denied
                            }
                        )
                    }

                    "VIDEOS_PERMISSION",
                    "PHOTOS_PERMISSION" -> {
                        val status = ContextCompat
                            .checkSelfPermission(context, permission)
                        // From API 34 the user-selected-media grant is checked as well. On older
                        // versions it equals status, so the Limited branch cannot be reached
                        // there.
                        val updatedStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ContextCompat
                                .checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                                )
                        } else status

                        // For example, if the full media permission is denied but
                        // READ_MEDIA_VISUAL_USER_SELECTED is granted, access is Limited. If the
                        // full permission is granted, access is Granted. Otherwise
                        // determineDeniedVariant picks the denied form.
                        if (updatedStatus == PackageManager.PERMISSION_GRANTED &&
                            status == PackageManager.PERMISSION_DENIED
                        ) {
                            permissionStatuses.add(limited)
                        } else if (status == PackageManager.PERMISSION_GRANTED) {
                            permissionStatuses.add(DevicePermissionStatus.Granted(devicePermission))
                        } else {
                            permissionStatuses.add(EasyPermissionUtils().determineDeniedVariant(activity, permission))
                        }
                    }

                    "ACCESS_NOTIFICATION_POLICY_PERMISSION" -> {
                        val notificationManager =
                            activity.getSystemService(Context.NOTIFICATION_SERVICE)
                                    as NotificationManager
                        permissionStatuses.add(if (notificationManager.isNotificationPolicyAccessGranted) granted else denied)
                    }

                    "SCHEDULE_EXACT_ALARM_PERMISSION" -> {
                        // Before Android S exact alarms need no special access, so the code
                        // reports granted.
                        permissionStatuses.add(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                val alarmManager =
                                    activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                                if (alarmManager.canScheduleExactAlarms()) granted else denied
                            } else {
                                granted
                            }
                        )
                    }

                    "REQUEST_INSTALL_PACKAGES_PERMISSION" -> {
                        // Below O nothing is added here. If nothing else adds a status, the method
                        // ends with Granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            permissionStatuses.add(
                                if (activity.packageManager.canRequestPackageInstalls()) granted else denied
                            )
                        }
                    }

                    else -> {
                        // A granted manifest permission adds nothing to the set, but its saved
                        // denied record is cleared. If all mapped names are granted, the set stays
                        // empty and the method returns Granted.
                        if (context.isPermissionGranted(permission)) {
                            EasyPermissionUtils().removePermissionDenied(context, permission)
                        } else {
                            permissionStatuses.add(EasyPermissionUtils().determineDeniedVariant(activity, permission))
                        }
                    }
                }
            }

            // The set of per-name statuses is merged into one status for the code by
            // combineMultipleStatus.
            if (permissionStatuses.isNotEmpty()) {
                return EasyPermissionUtils().combineMultipleStatus(devicePermission, permissionStatuses)
            }
        }

        return DevicePermissionStatus.Granted(devicePermission)
    }


    /**
     * Helper function to launch special permissions and wait for result.
     */
    private suspend fun launchSpecialPermission(
        activity: ComponentActivity,
        action: String,
        permissionCode: String,
        permissionResult: MutableMap<String, DevicePermissionStatus>
    ) {
        // Most special settings screens are opened for this app through a package: URI. The
        // notification policy screen is opened without one.
        val intent = Intent(action)
        if (action != Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS) {
            intent.data = Uri.parse("package:${activity.packageName}")
        }

        val launcher = ActivityResultContracts.StartActivityForResult()

        // The activity result itself is not inspected; the callback simply returns true. The real
        // outcome is read afterwards from system state.
        activity.awaitActivityResult(launcher, permissionCode, intent) {
            true
        }
        // This runs only after the settings screen has returned, so the check sees whatever the
        // user changed there.
        onActivityResult(activity, permissionCode, permissionResult)
    }

    /**
     * Handles the result after returning from permission settings.
     */
    private fun onActivityResult(
        activity: ComponentActivity,
        requestCode: String,
        permissionResult: MutableMap<String, DevicePermissionStatus>
    ) {
        // Writes the new status under the request code.
        when (requestCode) {
            "IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION" ->
                permissionResult["IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION"] =
                    if ((activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
                            .isIgnoringBatteryOptimizations(activity.packageName)
                    ) {
                        DevicePermissionStatus.Granted("IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION")
                    } else {
                        DevicePermissionStatus.Denied("IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION")
                    }

            "SYSTEM_ALERT_WINDOW_PERMISSION" ->
                permissionResult["SYSTEM_ALERT_WINDOW_PERMISSION"] =
                    if (Settings.canDrawOverlays(activity as Context)) {
                        DevicePermissionStatus.Granted("SYSTEM_ALERT_WINDOW_PERMISSION")
                    } else {
                        DevicePermissionStatus.Denied("SYSTEM_ALERT_WINDOW_PERMISSION")
                    }

            "MANAGE_EXTERNAL_STORAGE_PERMISSION" ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Below Android R nothing is written and any earlier entry stays unchanged.
                    permissionResult["MANAGE_EXTERNAL_STORAGE_PERMISSION"] =
                        if (Environment.isExternalStorageManager()) {
                            DevicePermissionStatus.Granted("MANAGE_EXTERNAL_STORAGE_PERMISSION")
                        } else {
                            DevicePermissionStatus.Denied("MANAGE_EXTERNAL_STORAGE_PERMISSION")
                        }
                }

            "ACCESS_NOTIFICATION_POLICY_PERMISSION" -> {
                val notificationPolicyStatus = (activity.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager).isNotificationPolicyAccessGranted

                permissionResult["ACCESS_NOTIFICATION_POLICY_PERMISSION"] =
                    if (notificationPolicyStatus) {
                        DevicePermissionStatus.Granted("ACCESS_NOTIFICATION_POLICY_PERMISSION")
                    } else {
                        DevicePermissionStatus.Denied("ACCESS_NOTIFICATION_POLICY_PERMISSION")
                    }
            }

            "SCHEDULE_EXACT_ALARM_PERMISSION" -> {
                val alarmManager =
                    activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Before Android S exact alarms are always reported as granted, matching
                // onCheckPermissionStatus.
                permissionResult["SCHEDULE_EXACT_ALARM_PERMISSION"] =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            DevicePermissionStatus.Granted("SCHEDULE_EXACT_ALARM_PERMISSION")
                        } else {
                            DevicePermissionStatus.Denied("SCHEDULE_EXACT_ALARM_PERMISSION")
                        }
                    } else {
                        DevicePermissionStatus.Granted("SCHEDULE_EXACT_ALARM_PERMISSION")
                    }
            }

            "REQUEST_INSTALL_PACKAGES_PERMISSION" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Below O the entry is left as it was, since the install-sources check only
                    // exists from that version.
                    permissionResult["REQUEST_INSTALL_PACKAGES_PERMISSION"] =
                        if (activity.packageManager.canRequestPackageInstalls()) {
                            DevicePermissionStatus.Granted("REQUEST_INSTALL_PACKAGES_PERMISSION")
                        } else {
                            DevicePermissionStatus.Denied("REQUEST_INSTALL_PACKAGES_PERMISSION")
                        }
                }
            }

            else -> {
                // No special logic for other cases
            }
        }
    }
}
