/*
 * Provides an emptiness test that treats the text "null" as empty, and a cached device identifier.
 */
package vn.dalriza.miniappsdk.util

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import java.util.Locale

object Toolbox {
    /**
     * As declared, this key is always null.
     */
    private val SPK_UUID: String? = null
    var DEVICE_UUID: String? = null

    /**
     * Treats null, blank text and the literal "null" (any case, trimmed) as empty.
     */
    fun isEmpty(str: CharSequence?): Boolean {
        // Null or all-whitespace input returns early.
        if (str == null || TextUtils.getTrimmedLength(str) == 0) {
            return true
        }
        val value: CharSequence = str.toString()
        val len = value.length
        var first = 0
        var last = len - 1
        var trimmingEnd = false
        // Trims every character at or below code 32 from both ends. The first phase advances
        // first, and the second phase moves last back.
        while (first <= last) {
            val current: Char = value[if (!trimmingEnd) first else last]
            val c = current.toInt()
            val whitespace: Boolean = c <= 32
            if (!trimmingEnd) {
                if (whitespace) {
                    first++
                } else {
                    trimmingEnd = true
                }
            } else {
                if (!whitespace) {
                    break
                }
                last--
            }
        }

        val trimmed = value.subSequence(first, last + 1).toString()
        // For example, "  NULL " trims to "NULL" and returns true, while any other non-blank text
        // returns false.
        return "null".equals(trimmed, ignoreCase = true)
    }

    /**
     * Computes the identifier once per process and caches it in DEVICE_UUID.
     */
    fun getUUID(context: Context): String {
        if (DEVICE_UUID == null) {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            var uid = pref.getString(SPK_UUID, null)
            if (isEmpty(uid)) {
                pref.edit().putString(SPK_UUID, uid).apply()
                uid = DeviceUuidFactory(context).deviceUuid.toString()
                    .replace(":", "")
                    .replace("-", "")
                // For example, a UUID of 123e4567-e89b-12d3-a456-426614174000 becomes
                // 123E4567E89B12D3A456426614174000, and the result is
                // VTP_123E4567E89B12D3A456426614174000.
                uid = uid.uppercase(Locale.getDefault())
            }
            DEVICE_UUID = "VTP_$uid"
        }
        // DEVICE_UUID is assigned just above whenever it was null, so the assertion holds.
        return DEVICE_UUID!!
    }
}
