/*
 * Holds a network-info key and a Gson parse that returns null on any exception.
 */
package vn.dalriza.miniappsdk.runtime

import com.google.gson.Gson

const val NETWORK_INFO = "MINI_APP_SDK_NETWORK_INFO"

inline fun <reified T> String.safeParse(): T? = try {
    Gson().fromJson(this, T::class.java)
} catch (err: Exception) {
    println(err)
    null
}
