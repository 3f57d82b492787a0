/*
 * Static helpers for tracking code: a local timestamp string, a typed system-service lookup, a
 * permission check, and the device's first non-loopback IPv4 address. Each call is independent and
 * keeps no state between calls.
 */
package vn.dalriza.miniappsdk.util.tracking

import android.content.Context
import android.content.pm.PackageManager

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

class HelperFunction {
    companion object {
        /**
         * A helper function to generate a formatted timestamp string.
         *
         * This function uses the current timestamp and formats it according to the
         * pattern "yyyy-MM-dd HH:mm:ss" using the Locale.US.
         *
         * @return A formatted timestamp string.
         */
        fun getTimestamp(): String {
            // The calendar uses the device's default time zone, and the pattern has no offset, so
            // the text is local time; HH is 24-hour, so 9:05:03 PM becomes 21:05:03.
            val calendar = Calendar.getInstance()
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe;
            // Locale.US keeps the digits ASCII whatever the device locale is.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            return format.format(calendar.time)
        }

        /**
         * This is a helper function that returns the system service object of the specified service constant.
         *
         * @param context The context from which to retrieve the service.
         * @param serviceConstant The constant representing the service to retrieve.
         * @return The system service object of the specified service constant, or null if no constant is given.
         */
        fun <T> getSystemService(context: Context, serviceConstant: String?): T? {
            if (serviceConstant != null) {
                // The cast is unchecked because of erasure, so a wrong T fails where the caller
                // uses the value, not here; a null service passes through as null.
                return context.getSystemService(serviceConstant) as T
            }
            return null
        }

        /**
         * This is a helper function that checks if the app has the specified permission.
         *
         * @param context The context from which to check for the permission.
         * @param permission The permission to check for.
         * @return True if the app has the specified permission, false otherwise.
         */
        fun hasPermission(context: Context, permission: String?): Boolean {
            // A null permission fails the non-null assertion; otherwise the check covers the
            // calling process of an incoming IPC, or this app itself when there is none.
            return context.checkCallingOrSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Returns the first non-loopback IPv4 address found on the network interfaces, or null if there is none.
         */
        fun getIpv4HostAddress(): String? {
            NetworkInterface.getNetworkInterfaces()?.toList()?.map { networkInterface ->
                networkInterface.inetAddresses?.toList()?.find {
                    !it.isLoopbackAddress && it is Inet4Address
                }?.let { return it.hostAddress }
            }
            return null
        }
    }
}
