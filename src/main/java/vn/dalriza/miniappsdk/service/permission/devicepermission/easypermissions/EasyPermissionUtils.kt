/*
 * Maps between the SDK's device permission names (CAMERA_PERMISSION, LOCATION_PERMISSION, ...)
 * and Android manifest permissions, and turns runtime results into DevicePermissionStatus. Only
 * manifest permissions the host app declares are returned, so a name whose permissions are all
 * missing maps to an empty list. A permission the user denied is remembered in a small preference
 * store: denied again without a rationale to show means the system no longer asks, which is
 * reported as PermanentlyDenied.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.core.app.ActivityCompat
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.getPackagePermissions
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus

/**
 * Holds no state of its own: every remembered denial lives in the DENIED_PREFS preference file,
 * keyed by the manifest permission name rather than the SDK name, so records persist across
 * instances and process restarts and are shared by all SDK names that map to the same manifest
 * permission.
 */
internal class EasyPermissionUtils {

    /**
     * Aliases share a list, and a raw "android.permission." name passes through unchanged. Any
     * other unknown name gives an empty list, so callers must handle a name that maps to nothing.
     */
    private fun candidates(devicePermission: String): List<String> {
        // The API level picks the list for version-split names. For example, PHOTOS_PERMISSION
        // gives READ_MEDIA_IMAGES on TIRAMISU and later but READ_EXTERNAL_STORAGE before it.
        // NOTIFICATION_PERMISSION is empty before TIRAMISU.
        val sdk = Build.VERSION.SDK_INT
        return when (devicePermission) {
            "CAMERA_PERMISSION" -> listOf(Manifest.permission.CAMERA)
            "RECORD_AUDIO_PERMISSION", "MICROPHONE_PERMISSION" -> listOf(Manifest.permission.RECORD_AUDIO)
            "PHONE_CALL_PERMISSION", "PHONE_PERMISSION" ->
                listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
            "LOCATION_PERMISSION", "LOCATION_WHEN_IN_USE_PERMISSION" ->
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            "LOCATION_ALWAYS_PERMISSION" ->
                if (sdk >= Build.VERSION_CODES.Q) listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                else listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            "CONTACTS_PERMISSION" -> listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            "CALENDAR_PERMISSION" -> listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            "CALENDAR_WRITE_ONLY_PERMISSION" -> listOf(Manifest.permission.WRITE_CALENDAR)
            "PHOTOS_PERMISSION" ->
                if (sdk >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.READ_MEDIA_IMAGES)
                else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            "VIDEOS_PERMISSION" ->
                if (sdk >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.READ_MEDIA_VIDEO)
                else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            "AUDIO_PERMISSION" ->
                if (sdk >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.READ_MEDIA_AUDIO)
                else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            "STORAGE_PERMISSION" ->
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            "NOTIFICATION_PERMISSION" ->
                if (sdk >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()
            "BLUETOOTH_PERMISSION" -> listOf(Manifest.permission.BLUETOOTH)
            "BLUETOOTH_SCAN_PERMISSION" -> listOf(Manifest.permission.BLUETOOTH_SCAN)
            "BLUETOOTH_CONNECT_PERMISSION" -> listOf(Manifest.permission.BLUETOOTH_CONNECT)
            "BLUETOOTH_ADVERTISE_PERMISSION" -> listOf(Manifest.permission.BLUETOOTH_ADVERTISE)
            "SYSTEM_ALERT_WINDOW_PERMISSION" -> listOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
            "MANAGE_EXTERNAL_STORAGE_PERMISSION" -> listOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            "IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION" -> listOf(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            "REQUEST_INSTALL_PACKAGES_PERMISSION" -> listOf(Manifest.permission.REQUEST_INSTALL_PACKAGES)
            "ACCESS_NOTIFICATION_POLICY_PERMISSION" -> listOf(Manifest.permission.ACCESS_NOTIFICATION_POLICY)
            "SCHEDULE_EXACT_ALARM_PERMISSION" -> listOf(Manifest.permission.SCHEDULE_EXACT_ALARM)
            else -> if (devicePermission.startsWith("android.permission.")) listOf(devicePermission) else emptyList()
        }
    }

    /** The manifest permissions behind [devicePermission] that the host app declares. */
    fun mapToManifestName(context: Context, devicePermission: String): List<String> {
        // The filter keeps candidate order. For example, LOCATION_PERMISSION with only
        // ACCESS_COARSE_LOCATION declared gives [ACCESS_COARSE_LOCATION], and with neither
        // declared gives an empty list.
        val declared = context.getPackagePermissions()
        return candidates(devicePermission).filter { declared.contains(it) }
    }

    /** The device permission name a runtime result for [manifestPermission] belongs to. */
    fun mapFromManifestName(manifestPermission: String): String = when (manifestPermission) {
        // This is not the inverse of candidates. Aliases collapse to one name, so
        // MICROPHONE_PERMISSION results come back as RECORD_AUDIO_PERMISSION. Manifest permissions
        // not listed here, such as SYSTEM_ALERT_WINDOW or SCHEDULE_EXACT_ALARM, come back as
        // UNKNOWN_PERMISSION.
        Manifest.permission.CAMERA -> "CAMERA_PERMISSION"
        Manifest.permission.RECORD_AUDIO -> "RECORD_AUDIO_PERMISSION"
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE -> "PHONE_CALL_PERMISSION"
        // Before Q, LOCATION_ALWAYS_PERMISSION requests these same two permissions, so their
        // results are reported under LOCATION_PERMISSION.
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> "LOCATION_PERMISSION"
        Manifest.permission.ACCESS_BACKGROUND_LOCATION -> "LOCATION_ALWAYS_PERMISSION"
        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> "CONTACTS_PERMISSION"
        // WRITE_CALENDAR always maps to CALENDAR_PERMISSION, even when it was requested as
        // CALENDAR_WRITE_ONLY_PERMISSION.
        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> "CALENDAR_PERMISSION"
        Manifest.permission.READ_MEDIA_IMAGES -> "PHOTOS_PERMISSION"
        Manifest.permission.READ_MEDIA_VIDEO -> "VIDEOS_PERMISSION"
        Manifest.permission.READ_MEDIA_AUDIO -> "AUDIO_PERMISSION"
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> "STORAGE_PERMISSION"
        Manifest.permission.POST_NOTIFICATIONS -> "NOTIFICATION_PERMISSION"
        Manifest.permission.BLUETOOTH -> "BLUETOOTH_PERMISSION"
        Manifest.permission.BLUETOOTH_SCAN -> "BLUETOOTH_SCAN_PERMISSION"
        Manifest.permission.BLUETOOTH_CONNECT -> "BLUETOOTH_CONNECT_PERMISSION"
        Manifest.permission.BLUETOOTH_ADVERTISE -> "BLUETOOTH_ADVERTISE_PERMISSION"
        else -> "UNKNOWN_PERMISSION"
    }

    /**
     * Refines a runtime result: a grant clears the remembered denial, a denial becomes Denied or
     * PermanentlyDenied through [determineDeniedVariant] and is remembered.
     */
    fun toPermissionStatus(
        activity: Activity,
        manifestPermission: String,
        result: DevicePermissionStatus
    ): DevicePermissionStatus {
        // Clearing the record on a grant means a later denial is again judged as a first denial.
        if (result is DevicePermissionStatus.Granted) {
            removePermissionDenied(activity, manifestPermission)
            return result
        }
        // The variant must be read before the record is written below. Otherwise a first denial
        // would already see wasDenied as true, and with no rationale it would be reported as
        // PermanentlyDenied.
        val variant = determineDeniedVariant(activity, manifestPermission)
        // apply() updates the in-memory preferences at once and writes to disk later, so the next
        // determineDeniedVariant call already sees this record.
        activity.getSharedPreferences(DENIED_PREFS, Context.MODE_PRIVATE).edit().putBoolean(manifestPermission, true).apply()
        // Only the kind of variant is used. The returned status keeps result.permission rather
        // than the manifest name used as the preference key.
        return when (variant) {
            is DevicePermissionStatus.PermanentlyDenied -> DevicePermissionStatus.PermanentlyDenied(result.permission)
            else -> DevicePermissionStatus.Denied(result.permission, variant.error)
        }
    }

    /**
     * Denied the first time; PermanentlyDenied when the permission was denied before and the
     * system shows no rationale any more (the user chose "don't ask again"). Only reads the record.
     */
    fun determineDeniedVariant(activity: Activity, manifestPermission: String): DevicePermissionStatus {
        // Uses the same preference file and keys that toPermissionStatus writes and
        // removePermissionDenied clears.
        val prefs = activity.getSharedPreferences(DENIED_PREFS, Context.MODE_PRIVATE)
        val wasDenied = prefs.getBoolean(manifestPermission, false)
        // The rationale flag alone cannot separate a first request from "don't ask again", which
        // is why the stored record is needed as well.
        val rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, manifestPermission)
        // Traces: when previously denied and no rationale is shown, the result is
        // PermanentlyDenied. When previously denied but a rationale is shown, the result is
        // Denied. When never denied, the result is Denied whatever the rationale says.
        if (wasDenied && !rationale) return DevicePermissionStatus.PermanentlyDenied(manifestPermission)
        return DevicePermissionStatus.Denied(manifestPermission)
    }

    /**
     * Takes a plain Context, so a denial record can be cleared without an activity. Removing a key
     * that was never stored has no effect.
     */
    fun removePermissionDenied(context: Context, manifestPermission: String) {
        context.getSharedPreferences(DENIED_PREFS, Context.MODE_PRIVATE).edit().remove(manifestPermission).apply()
    }

    /**
     * One status for several results: any grant wins over limited, which wins over the denials,
     * the strictest denial last (permanently denied, then denied, then restricted).
     */
    fun combineMultipleStatus(
        devicePermission: String,
        statuses: Collection<DevicePermissionStatus?>
    ): DevicePermissionStatus {
        // Null entries are dropped. An empty or all-null collection falls through to the final
        // Denied.
        val list = statuses.filterNotNull()
        return when {
            // The first matching rule wins. For example, [Denied, Granted] gives Granted,
            // [Restricted, PermanentlyDenied] gives PermanentlyDenied, and [Denied, Restricted]
            // gives Denied. The result always carries devicePermission, never an individual
            // manifest name.
            list.any { it is DevicePermissionStatus.Granted } -> DevicePermissionStatus.Granted(devicePermission)
            list.any { it is DevicePermissionStatus.Limited } -> DevicePermissionStatus.Limited(devicePermission)
            list.any { it is DevicePermissionStatus.PermanentlyDenied } -> DevicePermissionStatus.PermanentlyDenied(devicePermission)
            list.any { it is DevicePermissionStatus.Denied } -> DevicePermissionStatus.Denied(devicePermission)
            list.any { it is DevicePermissionStatus.Restricted } -> DevicePermissionStatus.Restricted(devicePermission)
            else -> DevicePermissionStatus.Denied(devicePermission)
        }
    }

    /**
     * A vararg form for a fixed number of results that delegates to the collection overload, so
     * both forms follow the same rules.
     */
    fun combineMultipleStatus(devicePermission: String, vararg statuses: DevicePermissionStatus?): DevicePermissionStatus =
        combineMultipleStatus(devicePermission, statuses.toList())

    private companion object {
        // Renaming this file name would drop every stored denial, so permissions already
        // permanently denied would be reported as Denied again.
        const val DENIED_PREFS = "easy_permissions_denied"
    }
}
