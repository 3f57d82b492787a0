/*
 * Named SharedPreferences stores of the SDK. Each store name starts with a SharePrefPrefix so the
 * SDK's stores never mix with the host app's.
 */
package vn.dalriza.miniappsdk.common.storage

import android.content.Context
import android.content.SharedPreferences

enum class SharePrefPrefix(val prefix: String) {
    PERMISSION_CACHE("MINI_APP_PERMISSION_CACHE"),
    MINI_APP_STORAGE("MINI_APP_STORAGE")
}

fun getSharePrefStorage(context: Context, name: String): SharedPreferences =
    context.getSharedPreferences(name, Context.MODE_PRIVATE)
