/*
 * Turns a bitmap into a single-line Base64 string of its JPEG encoding, compressed into an
 * in-memory buffer.
 */
package com.jalrolix.ekyc.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

object Base64Utils {
    /** JPEG at quality 90, Base64 without line breaks. */
    fun bitmapToBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        // NO_WRAP leaves out the line breaks that Base64.DEFAULT would insert every 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
