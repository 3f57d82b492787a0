/*
 * Device services a permission depends on (GPS_SERVICE for location). checkServiceStatus reports
 * ServiceEnabled, ServiceDisabled, or ServiceNotApplicable when the device has no such service.
 * requestService opens the system settings screen of the service and checks again when the user
 * comes back.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.location.LocationManagerCompat
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.awaitActivityResult
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus

/**
 * The helper keeps no state, so each call reads the device settings again and reflects them as
 * they are at that moment.
 */
internal object EasyServiceHelper {
    /**
     * This is the only service name the helper knows; any other string gets ServiceNotApplicable
     * instead of an error.
     */
    private const val GPS_SERVICE = "GPS_SERVICE"

    fun checkServiceStatus(service: String, activity: ComponentActivity): DevicePermissionStatus? {
        if (service != GPS_SERVICE) {
            return DevicePermissionStatus.ServiceNotApplicable(service, "Unknown service $service")
        }
        // The hardware check runs before the manager is looked up, so a device without location
        // hardware never reaches the enabled test.
        if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            return DevicePermissionStatus.ServiceNotApplicable(service, "Location is not supported on this device")
        }
        // The safe cast turns both a null and an unexpected system service into
        // ServiceNotApplicable.
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return DevicePermissionStatus.ServiceNotApplicable(service, "No location manager")
        return if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            DevicePermissionStatus.ServiceEnabled(service)
        } else {
            DevicePermissionStatus.ServiceDisabled(service, "Location service is disabled")
        }
    }

    suspend fun requestService(service: String, activity: ComponentActivity): DevicePermissionStatus? {
        val status = checkServiceStatus(service, activity)
        // Only a disabled service opens settings. ServiceEnabled and ServiceNotApplicable return
        // at once, with no UI shown.
        if (status !is DevicePermissionStatus.ServiceDisabled) return status
        // The settings screen's result is ignored. The key includes the service name, for example
        // easy_permissions_service_GPS_SERVICE.
        activity.awaitActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            key = "easy_permissions_service_$service",
            input = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        )
        // The second check gives ServiceEnabled if the user turned location on, and
        // ServiceDisabled again otherwise.
        return checkServiceStatus(service, activity)
    }
}
