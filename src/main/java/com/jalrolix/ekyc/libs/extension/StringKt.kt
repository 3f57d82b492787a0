/*
 * Provides small String and ByteArray helpers: uppercase hex encoding, separator-free timestamps,
 * URL and JSON-object validity checks, and newline joining of string lists.
 */
package com.jalrolix.ekyc.libs.extension

import android.util.Patterns
import android.webkit.URLUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

fun ByteArray.bytesToHex(): String {
    val hexChars = CharArray(this.size * 2)
    for (j in this.indices) {
        // Masking with 0xFF turns a signed byte such as -1 into 255. Its high nibble 15 and low
        // nibble 15 then index "F" and "F", never a negative position.
        val v = this[j].toInt() and 0xFF
        hexChars[j * 2] = HEX_DIGITS[v ushr 4]
        hexChars[j * 2 + 1] = HEX_DIGITS[v and 0x0F]
    }
    return String(hexChars)
}

fun String.Companion.empty(): String = ""
fun String.Companion.space(): String = " "

fun String.Companion.formatToSimpleDate(date: Date) : String {
    // The pattern gives a 14-digit stamp in the default time zone, and Locale.ROOT keeps the
    // output independent of the device language.
    val simpleFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT)
    return simpleFormat.format(date)
}

fun String.isValidUrl(): Boolean {
    return URLUtil.isValidUrl(this) && Patterns.WEB_URL.matcher(this).matches()
}

fun List<String>.arrayToString(): String {
    var str = ""
    this.forEach { s ->
        str += "$s\n"
    }
    // Removes only the final newline, so an empty list gives an empty string and a list holding
    // one string gives that string.
    return if (str.endsWith("\n")) str.substring(0, str.length - 1) else str
}

fun String.isJSONValid(): Boolean {
    var valid: Boolean
    try {
        // Only a JSON object passes; an array string such as "[1]" throws JSONException and gives
        // false.
        JSONObject(this)
        valid = true
    } catch (ex: JSONException) {
        valid = false
    }

    return valid
}

private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
