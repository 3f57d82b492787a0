/*
 * Carries app, device, token and session values used when building requests; every field except
 * productName defaults to empty.
 */
package vn.dalriza.retrofit

data class Header(
    val appVersion: String = "",
    val osVersion: String = "",
    val imei: String = "",
    val accessToken: String = "",
    val sessionId: String = "",
    val publicKey: String = "",
    val phoneHead84: String = "",
    val productName: String = "DALRIZA",
)
