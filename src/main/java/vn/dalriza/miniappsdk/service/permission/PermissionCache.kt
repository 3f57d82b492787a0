/*
 * Keeps permission records in SharedPreferences, in a separate store for each user and mini app
 * pair, keyed by permission id. savePermission writes entries and getPermission reads them back as
 * JSON through the injected Gson. reset wipes every entry for that pair.
 */
package vn.dalriza.miniappsdk.service.permission

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.common.storage.getSharePrefStorage
import vn.dalriza.miniappsdk.common.storage.SharePrefPrefix
import vn.dalriza.miniappsdk.v2.di.inject

class PermissionCache(context: Context, miniAppId: Int, userId: String) {

    /**
     * Prefix, user id and mini app id are joined with colons to name the store, so user "u1" with
     * app 7 reads and writes only the store named prefix + ":u1:7".
     */
    private var prefs = getSharePrefStorage(
        context, SharePrefPrefix.PERMISSION_CACHE.prefix + ":" + userId + ":" + miniAppId
    )

    private val gson: Gson by inject("MiniAppSdk")

    /**
     * Clears only this pair's store, and apply writes the change in the background.
     */
    fun reset() {
        this.prefs.edit().clear().apply()
    }

    fun savePermission(permission: Permission) {
        // The same permission id always maps to the same key, so saving again overwrites the
        // earlier entry.
        val key: String = permission.id.toString()
        val editor: SharedPreferences.Editor = prefs.edit()
        
        when {
            Permission::class == Boolean::class -> editor.putBoolean(key, permission as Boolean)
            Permission::class == Float::class -> editor.putFloat(key, permission as Float)
            Permission::class == Int::class -> editor.putInt(key, permission as Int)
            Permission::class == Long::class -> editor.putLong(key, permission as Long)
            Permission::class == String::class -> editor.putString(key, permission as String)
            permission is Set<*> -> editor.putStringSet(key, permission as Set<String>)
            else -> editor.putString(key, Gson().toJson(permission))
        }

        // commit writes synchronously, so a getPermission call right after this sees the new
        // entry.
        editor.commit()
    }

    fun getPermission(permissionId: Int): Permission? {
        val key = permissionId.toString()
        val permissionString = prefs.getString(key, null)
        // A missing key gives a null string, which Gson turns into null. Malformed JSON throws,
        // and runCatching turns that into null as well.
        return runCatching {
            gson.fromJson(permissionString, Permission::class.java)
        }.getOrNull()
    }
}
