/*
 * Classifies the currently active network by its transport, using ConnectivityManager
 * capabilities, and returns a small integer code.
 */
package com.jalrolix.ekyc.libs.extension

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

fun Context.getConnectionType(): Int {
    var result = 0 // Returns connection type. 0: none; 1: mobile data; 2: wifi; 3: vpn
    val cm =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (cm != null) {
        // If there is no active network, or its capabilities cannot be read, the result stays 0.
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (networkCapabilities != null) {
            // Wi-Fi is checked first, so a network reporting both Wi-Fi and VPN gives 2. VPN is
            // reported only when neither Wi-Fi nor cellular is present.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                result = 2
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                result = 1
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                result = 3
            }
        }
    }
    return result
}
