/*
 * Exposes one process-wide EncryptedSharedPreferences store through String extensions, where the
 * receiver is the key and PREFIX is put in front of it. Context.init must run first: until then,
 * puts silently do nothing and gets throw IllegalStateException.
 */
package vn.dalriza.miniappsdk.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

// Utility class for accessing `SharedPreferences`

private const val PREFIX = "MINI_APP_PLATFORM"
/**
 * Null until Context.init sets it; every accessor below shares it.
 */
private var pref: SharedPreferences? = null
private val lock = Any()

fun getPref():SharedPreferences? = pref

/**
 * Example: "token" putString "x" stores the key MINI_APP_PLATFORMtoken; apply does not wait for
 * the disk write.
 */
infix fun String.putString(value: String) { pref?.edit()?.putString(PREFIX + this, value)?.apply() }
/**
 * Returns the default for a missing key; only an uninitialized store throws.
 */
infix fun String.getString(defaultValue: String): String = getPref()?.getString(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")

infix fun String.putInt(value: Int) { pref?.edit()?.putInt(PREFIX + this, value)?.apply() }
/**
 * A stored -1 cannot be told apart from a missing key with the default.
 */
fun String.getInt(defaultValue: Int = -1): Int = getPref()?.getInt(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")

infix fun String.putLong(value: Long) { pref?.edit()?.putLong(PREFIX + this, value)?.apply() }
fun String.getLong(defaultValue: Long = -1L): Long = getPref()?.getLong(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")

infix fun String.putFloat(value: Float) { pref?.edit()?.putFloat(PREFIX + this, value)?.apply() }
fun String.getFloat(defaultValue: Float = -1F): Float = getPref()?.getFloat(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")

infix fun String.putBoolean(value: Boolean) { pref?.edit()?.putBoolean(PREFIX + this, value)?.apply() }
fun String.getBoolean(defaultValue: Boolean = false): Boolean = getPref()?.getBoolean(PREFIX + this, defaultValue) ?: throw IllegalStateException("Preferences not initialized")

fun Context.init(preferencesName: String = this.packageName) {
    // Once pref is set, later calls do nothing, so the name from the first call stays in use.
    if (pref == null) {
        // Keys are encrypted with AES256-SIV and values with AES256-GCM under this master key.
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC).also {
            synchronized(lock) {
                pref = EncryptedSharedPreferences.create(
                    preferencesName,
                    it,
                    this,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        }
    }
}
