/*
 * Small helpers that report device and app details as strings: the ANDROID_ID, the OS release with
 * its API level, the package version name and code, and the first local IPv4 address. Lookup
 * failures give a fallback string rather than throwing.
 */
package vn.dalriza.miniappsdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

@SuppressLint("HardwareIds")
fun Context.getAndroidId(): String {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

fun getOSVersion(): String {
    return "${Build.VERSION.RELEASE} (API level ${Build.VERSION.SDK_INT})"
}

fun getAppVersion(context: Context): String {
    return try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // A missing package and a null versionName both give the same fallback text.
        packageInfo.versionName ?: "Version not found"
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "Version not found"
    }
}

fun getBuildNumber(context: Context): String {
    try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the long version code is used, and below that the deprecated int one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    // An empty string means the package info could not be read.
    return ""
}


/**
 * Returns the first non-loopback IPv4 address in the order the interfaces are listed, or an empty
 * string when there is none or any exception occurs.
 */
fun getLocalIPv4(): String {
    try {
        val interfaces = NetworkInterface.getNetworkInterfaces()
        interfaces?.let {  interfaceList ->
            for (intf in Collections.list(interfaceList)) {
                val addrs = intf.inetAddresses
                addrs?.let { addressList ->
                    for (addr in Collections.list(addressList)) {
                        if (!addr.isLoopbackAddress && addr is Inet4Address) {
                            return addr.getHostAddress() ?: ""
                        }
                    }
                }
            }
        }

    } catch (ignore: Exception) {
    }
    return ""
}

/**
 * The host app's label as the launcher shows it, or "" when it cannot be read.
 */
fun Context.getHostAppName(): String = try {
    applicationInfo.loadLabel(packageManager).toString()
} catch (e: Exception) {
    ""
}

/**
 * The host app's version name, or "" when it cannot be read.
 */
fun Context.getHostAppVersion(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}
