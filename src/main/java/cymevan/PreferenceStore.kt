/*
 * Extension functions that read and write shared-preference values, using the receiver string as
 * the key. Below Android M, strings are encrypted on write and decrypted on read; ints and
 * booleans are always stored as they are.
 */
@file:JvmName("PreferenceStore")

package cymevan

import android.os.Build
import com.obritec.util.KPreferences

fun String.getInt(default: Int): Int {
    // Requires KPreferences.sharedPreferences to be set; if it is null, the !! throws.
    return KPreferences.sharedPreferences?.getInt(this, default)!!
}

fun String.getString(defaultValue: String): String {
    val valueFromPreference = nullToEmpty(KPreferences.sharedPreferences?.getString(this, defaultValue))
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // Below Android M stored strings are encrypted
        return valueFromPreference.decrypt()
    }
    return valueFromPreference
}

fun String.getBoolean(default: Boolean): Boolean {
    return KPreferences.sharedPreferences?.getBoolean(this, default)!!
}

fun String.putInt(value: Int) {
    KPreferences.sharedPreferences?.edit()?.putInt(this, value)?.apply()
}

fun String.putString(value: String) {
    val sharedPreferences = KPreferences.sharedPreferences
    val valueToPreference = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // Below Android M stored strings are encrypted
        value.encrypt()
    } else {
        value
    }

    // If sharedPreferences is null, the write is silently skipped.
    sharedPreferences?.edit()?.putString(this, valueToPreference)
            ?.apply()
}

fun String.putBoolean(value: Boolean) {
    KPreferences.sharedPreferences?.edit()?.putBoolean(this, value)?.apply()
}
