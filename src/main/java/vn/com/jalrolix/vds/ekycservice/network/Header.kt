/*
 * Holds the device, session and product values that RequestInterceptor turns into headers; only
 * productName and channel have non-empty defaults.
 */
package vn.com.jalrolix.vds.ekycservice.network

data class Header(
    val appVersion: String = "", val osVersion: String = "",
    val imei: String = "", val accessToken: String = "",
    val sessionId: String = "", val publicKey: String = "",
    val phoneHead84: String = "", val productName: String = "DALRIZA",
    val channel: String = "APP"
)
