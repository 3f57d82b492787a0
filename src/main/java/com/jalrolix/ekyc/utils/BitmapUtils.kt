/*
 * Bitmap helpers for the capture flow. They scale a bitmap by a factor and crop a bitmap to a
 * rectangle given in on-screen window coordinates. They also load a bitmap from a content Uri and
 * shrink a bitmap by re-encoding it as JPEG at falling quality until it fits a size budget.
 * cropBitmap uses scaled to cap the pixel count before it maps the rectangle.
 */
package com.jalrolix.ekyc.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import com.jalrolix.ekyc.base.ui.camera.CustomSize
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream
import kotlin.math.roundToInt
import kotlin.math.sqrt

object BitmapUtils {
    /**
     * Returns the same instance when ratio is exactly 1; otherwise returns a new bitmap whose
     * sides are each multiplied by ratio and rounded.
     */
    internal fun Bitmap.scaled(ratio: Float, filter: Boolean): Bitmap {
        return if (ratio == 1f) this else
            Bitmap.createScaledBitmap(
                this,
                (ratio * width).roundToInt(),
                (ratio * height).roundToInt(),
                filter
            )
    }

    fun cropBitmap(windowSize: CustomSize, hole: Rect, originalBitmap: Bitmap): Bitmap? {
        var imageBitmap = originalBitmap
        // Caps the image near 1.2 megapixels, and the square root keeps the aspect ratio; for
        // example, 4000x3000 gives a ratio of about 0.316 and a 1265x949 image.
        if (imageBitmap.width * imageBitmap.height > 1200000) {
            val ratio = sqrt(1200000f / (imageBitmap.width * imageBitmap.height))
            imageBitmap = imageBitmap.scaled(ratio, true)
        }

        val ratioHorizontal =
            imageBitmap.width.toFloat() / windowSize.width.toFloat() // calculate ratio horizontal
        val ratioVertical =
            imageBitmap.height.toFloat() / windowSize.height.toFloat() // calculate ratio vertical
        val x = hole.left
        val y = hole.top
        val w = hole.width()
        val h = hole.height()

        // The hole is mapped from window pixels to image pixels on each axis separately; for
        // example, hole left 100 in a 1080-wide window over a 1265-wide image gives cropX 117.
        val cropX = (x * ratioHorizontal).roundToInt()
        val cropY = (y * ratioVertical).roundToInt()
        val cropWidth = (w * ratioHorizontal).roundToInt()
        val cropHeight = (h * ratioVertical).roundToInt()

        // Returns null rather than letting createBitmap throw when the mapped rectangle runs past
        // the right or bottom edge.
        if (cropX + cropWidth > imageBitmap.width || cropY + cropHeight > imageBitmap.height) {
            return null
        }

        return Bitmap.createBitmap(imageBitmap, cropX, cropY, cropWidth, cropHeight)
    }

    @Throws(FileNotFoundException::class)
    fun getBitmapFromUri(context: Context, uri: Uri): Bitmap {
        val imageStream: InputStream = context.contentResolver.openInputStream(uri)!!
        return imageStream.use { BitmapFactory.decodeStream(it) }
    }

    fun resizeBitmapToMaxSizeKB(
        bitmap: Bitmap,
        maxSizeKB: Int = 500
    ): Bitmap {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        var length: Int = output.toByteArray().size//This is the length at full quality.
        val lengthKB = length / 1024
        if (lengthKB > maxSizeKB) {// if length is greater than desired maxSize then enter
            var quality =
                100 // here 100 is for max quality.
            // Sizes use floor division by 1024, so up to 1023 extra bytes still pass; the loop
            // also stops at quality 0 even if the result is still too large.
            do {
                output.reset()
                quality -= 5// reducing the quality by 5 on every pass
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    quality,
                    output
                )//compressing the original bitmap and storing in stream
                length = output.toByteArray().size// setting the length as size of stream
            } while (length / 1024 > maxSizeKB && quality > 0) // repeat until the size fits the desired max size or quality reaches 0
        }
        // Decodes whatever the stream last held: the quality-100 encoding when it already fit,
        // otherwise the last lower-quality attempt.
        val byteArray = output.toByteArray()
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }
}
