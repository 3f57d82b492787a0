/*
 * Key/value storage of one mini app for one user (SAVE_/GET_*_VALUE, CLEAR_STORAGE). Each pair of
 * mini app id and user id has its own store, so two users of the same host never read each
 * other's values. A get of a missing key returns null.
 */
package vn.dalriza.miniappsdk.common.storage

import android.content.Context
import android.content.SharedPreferences

class MiniAppStorage(context: Context, miniAppId: Int, userId: String) {
    private val prefs: SharedPreferences = getSharePrefStorage(
        context, SharePrefPrefix.MINI_APP_STORAGE.prefix + ":" + userId + ":" + miniAppId
    )

    fun saveString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun saveBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun saveInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun saveLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun saveFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getBoolean(key: String): Boolean? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null

    fun getInt(key: String): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null

    fun getLong(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0L) else null

    fun getFloat(key: String): Float? = if (prefs.contains(key)) prefs.getFloat(key, 0f) else null

    fun clear() = prefs.edit().clear().apply()
}
