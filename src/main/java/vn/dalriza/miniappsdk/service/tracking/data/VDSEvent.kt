/*
 * Builds analytics event records that Gson serializes under the keys given in the annotations.
 * createEvent fills the event-specific fields from its arguments and enum names. It then calls
 * mergeProperties, which runs the static merge first (OS, language, OS version, IPv4 address, app
 * and device info) and the live merge second (timestamp and time zone). Every merge method
 * overwrites fields on the same mutable instance, so calling one again refreshes those values.
 */
package vn.dalriza.miniappsdk.service.tracking.data

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import com.google.gson.annotations.SerializedName
import java.util.Locale
import java.util.TimeZone
import vn.dalriza.miniappsdk.util.tracking.HelperFunction
import vn.dalriza.retrofit.util.Toolbox

/**
 * Each new instance gets its own id from Toolbox.getOrderId(). Fields that no merge or argument sets
 * stay null, except userTokenKey, which defaults to an empty string.
 */
data class VDSEvent(

    @SerializedName("id") var id: String = Toolbox.getOrderId(),
    @SerializedName("identity") var identity: String? = null,
    @SerializedName("device_session_id") var deviceSessionId: String? = null,
    @SerializedName("userTokenKey") var userTokenKey: String? = "",
    @SerializedName("user_session_id") var userSessionId: String? = null,
    @SerializedName("event_src") var eventSrc: String? = null,
    @SerializedName("object_name") var objectName: String? = null,
    @SerializedName("object_type") var objectType: String? = null,
    @SerializedName("action") var action: String? = null,
    @SerializedName("manufacturer") var manufacturer: String? = null,
    @SerializedName("model") var model: String? = null,
    @SerializedName("language") var language: String? = null,
    @SerializedName("os") var os: String? = null,
    @SerializedName("os_version") var osVersion: String? = null,
    @SerializedName("ip_addr") var ipAddr: String? = null,
    @SerializedName("time_stamp") var timeStamp: Long? = null,
    @SerializedName("time_zone") var timeZone: String? = null,
    @SerializedName("event_value") var eventValue: String? = null,
    @SerializedName("app_name") var appName: String? = null,
    @SerializedName("app_version") var appVersion: String? = null,
    @SerializedName("imei")var imei: String? = null,
    @SerializedName("geo")var geo: String? = null
) {

    companion object {
        /**
         * The event source, type and action are stored as the constant names of their enums, so
         * renaming an enum constant changes the value that gets sent.
         */
        fun createEvent(
            context: Context,
            eventName: String,
            eventSource: EventSource,
            eventType: EventType,
            eventValue: String? = null,
            eventAction: EventAction,
            deviceSessionId: String
        ): VDSEvent {

            val eventSrc = eventSource.name
            val objectType = eventType.name
            val action = eventAction.name

            return VDSEvent(
                deviceSessionId = deviceSessionId,
                eventSrc = eventSrc,
                objectName = eventName,
                objectType = objectType,
                action = action,
                eventValue = eventValue
            ).apply {
                // Because the merge runs inside apply, the returned event already holds its
                // device, app and time fields.
                mergeProperties(context)
            }
        }
    }

    /**
     * Both calls assign their fields unconditionally, so calling this method again overwrites the
     * earlier values.
     */
    fun mergeProperties(context: Context) {
        mergeStaticProperties(context)
        mergeLiveProperties(context)
    }

    fun mergeStaticProperties(context: Context) {
        // static properties
        os = "Android"
        language = Locale.getDefault().language
        osVersion = Build.VERSION.RELEASE
        ipAddr = HelperFunction.getIpv4HostAddress()

        mergeAppInfo(context)
        mergeDeviceInfo(context)
    }

    fun mergeLiveProperties(context: Context) {
        // live properties
        if (HelperFunction.hasPermission(
                context,
                android.Manifest.permission.ACCESS_NETWORK_STATE
            )
        ) {
            val connManager = HelperFunction.getSystemService<Any>(
                context,
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        }

        // The time is read when the merge runs, not when the object is built, in milliseconds
        // since the epoch.
        timeStamp = System.currentTimeMillis()
        timeZone = TimeZone.getDefault().id
    }

    fun mergeAppInfo(context: Context) {
        // If getPackageInfo throws, appVersion and appName both keep their old values. If only
        // getApplicationInfo throws, appVersion is already updated but appName is not.
        try {
            with(context.packageManager) {
                appVersion = getPackageInfo(context.packageName, 0).versionName

                val applicationName =
                    getApplicationInfo(
                        context.applicationInfo.packageName,
                        0
                    )
                // loadLabel takes the package manager as its receiver to resolve the application's
                // display label.
                appName = applicationName.loadLabel(this).toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }
    }

    /**
     * Both values come from constants on android.os.Build, so they are the same on every call on a
     * given device.
     */
    fun mergeDeviceInfo(context: Context) {
        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
    }
}
