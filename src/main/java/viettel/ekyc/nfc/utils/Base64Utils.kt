/*
 * Base64 (no line breaks) for the chip files and the verify object.
 */
package viettel.ekyc.nfc.utils

import android.util.Base64

object Base64Utils {
    fun byteArrayToBase64(bytes: ByteArray): String? = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun base64ToByteArray(base64: String?): ByteArray = Base64.decode(base64, Base64.DEFAULT)

    fun stringToBase(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
