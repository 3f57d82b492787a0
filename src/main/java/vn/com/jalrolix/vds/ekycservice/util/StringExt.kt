/*
 * Helpers that attach span objects to the first occurrence of a substring, and that parse a JSON
 * object into a string map.
 */
package vn.com.jalrolix.vds.ekycservice.util

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun String.setSpan(spanContent: String, spanList: List<Any> = emptyList()): Spannable {
    val spannable = SpannableStringBuilder(this)
    val start = this.indexOf(spanContent)

    // If the substring is missing, a plain copy comes back with no spans. Only the first match is
    // spanned: "a-b-b" with "b" covers index 2 up to 3.
    if (start == -1) return SpannableString.valueOf(this)
    val end = start + spanContent.length

    spanList.forEach {
        spannable.setSpan(it, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return spannable
}


fun String.toStringMap(): Map<String, String> {
    return try {
        val gson = Gson()
        val type = object : TypeToken<Map<String, String>>() {}.type
        // A null parse result or any thrown exception, such as from malformed JSON, gives an empty
        // map.
        gson.fromJson<Map<String, String>>(this, type) ?: emptyMap()
    } catch (e: Exception) {
        emptyMap()
    }
}


fun Spannable.setSpan(spanContent: String, spanList: List<Any> = emptyList()): Spannable {
    val spannable = SpannableStringBuilder(this)
    val start = this.indexOf(spanContent)

    if (start == -1) return SpannableString.valueOf(this)
    val end = start + spanContent.length

    spanList.forEach {
        spannable.setSpan(it, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return spannable
}
