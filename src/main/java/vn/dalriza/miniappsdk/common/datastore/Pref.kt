/*
 * Keeps one process-wide SharedPreferences, encrypted when possible, and offers typed get and put
 * extensions keyed by String. init must run before any read, because until then reads throw
 * IllegalStateException and writes are silently dropped. init tries EncryptedSharedPreferences
 * with an AES-256 master key. If that throws, it falls back to the plain file of the same name and
 * records the failure there, so later launches skip encryption.
 */
package vn.dalriza.miniappsdk.common.datastore

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

var pref: SharedPreferences? = null
    private set

/**
 * Guards init so that two concurrent callers cannot both build and assign pref.
 */
private val lock = Object()

private const val PREFIX = "MINI_APP_PLATFORM"

/**
 * Stored without a prefix in the plain file, so the extensions never reach it because they always
 * add PREFIX.
 */
private const val KEY_IS_USE_ENCRYPTED = "KEY_IS_USE_ENCRYPTED"

fun init(context: Context, preferencesName: String = context.packageName) {
    synchronized(lock) {
        var prefs = context.getSharedPreferences(
            preferencesName,
            Context.MODE_PRIVATE
        )
        // Defaults to true, so the first init on a device tries encryption.
        val useEncrypted = prefs.getBoolean(KEY_IS_USE_ENCRYPTED, true)
        // Only the first init assigns pref, and later calls change nothing, even with a different
        // name.
        if (pref == null) {
            if (useEncrypted) {
                try {
                    val prefMasterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                    prefs = EncryptedSharedPreferences.create(
                        preferencesName,
                        prefMasterKey,
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                } catch (e: Exception) {
                    // Fall back to plain preferences and remember that encryption is unavailable
                    prefs.edit().apply {
                        putBoolean(KEY_IS_USE_ENCRYPTED, false)
                        apply()
                    }
                }
                pref = prefs
            } else {
                pref = prefs
            }
        }
    }
}

fun String.getBoolean(defaultValue: Boolean = false): Boolean {
    // Without init, the ?: turns the null receiver into an IllegalStateException instead of
    // returning defaultValue.
    return pref?.getBoolean(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")
}

fun String.getInt(defaultValue: Int = -1): Int {
    return pref?.getInt(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")
}

fun String.getFloat(defaultValue: Float = -1f): Float {
    return pref?.getFloat(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")
}

fun String.getLong(defaultValue: Long = -1): Long {
    return pref?.getLong(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")
}

fun String.getString(defaultValue: String): String {
    return pref?.getString(PREFIX + this, defaultValue)  ?: throw IllegalStateException("Preferences not initialized")
}

fun String.putString(value: String) {
    // The key "token" is stored as "MINI_APP_PLATFORMtoken". apply commits asynchronously, and a
    // null pref makes this call do nothing.
    pref?.edit()
        ?.putString(PREFIX + this, value)?.apply()
}

fun String.putInt(value: Int) {
    pref?.edit()
        ?.putInt(PREFIX + this, value)?.apply()
}

fun String.putLong(value: Long) {
    pref?.edit()
        ?.putLong(PREFIX + this, value)?.apply()
}

fun String.putBoolean(value: Boolean) {
    pref?.edit()
        ?.putBoolean(PREFIX + this, value)?.apply()
}

fun String.putFloat(value: Float) {
    pref?.edit()
        ?.putFloat(PREFIX + this, value)?.apply()
}
