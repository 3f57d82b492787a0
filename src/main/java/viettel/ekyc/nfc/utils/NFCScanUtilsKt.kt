/*
 * Helpers for the raw parser: a digit check, a stripper for punctuation and symbols that spares
 * comma and period, and an all-letters test.
 */
@file:JvmName("NFCScanUtilsKt")

package viettel.ekyc.nfc.utils

fun isNumeric(str: String): Boolean {
    for (ch in str) {
        if (ch !in '0'..'9') {
            return false
        }
    }
    return true
}

fun String.alphaNumericOnly(): String {
    var regx = "[\\p{P}\\p{S}&&[^,.]]+"
    val r = Regex(regx)
    return r.replace(this, "")
}

fun isLetters(string: String?): Boolean {
    // A null string counts as letters.
    if (string == null) return true
    val length = string.length
    for (i in 0 until length) {
        val isLetter = Character.isLetter(string[i])
        if (!isLetter) {
            return false
        }
    }
    return true
}
