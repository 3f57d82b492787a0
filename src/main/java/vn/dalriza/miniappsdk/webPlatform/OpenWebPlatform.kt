package vn.dalriza.miniappsdk.webPlatform

import com.google.gson.Gson

const val NETWORK_INFO = "MINI_APP_SDK_NETWORK_INFO"


/**
 * Returns null instead of throwing when the string is not valid JSON for T.
 */
inline fun <reified T> String.safeParse(): T? {
    return try {
        val gson = Gson()
        gson.fromJson(this, T::class.java)
    } catch (e: Exception) {
        println(e)
        null
    }
}
