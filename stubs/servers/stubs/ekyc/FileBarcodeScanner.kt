/*
 * Stand-in for: the camera and decoder thread behind zxing-android-embedded's BarcodeView (no
 * camera under Robolectric). It reads a QR code from an image file with zxing, as the decoder
 * thread does with a preview frame, and hands the result to the callback the screen registered
 * with decodeContinuous; the result's frame bitmap is the file's image.
 */
package stubs.ekyc

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import java.io.File
import javax.imageio.ImageIO

object FileBarcodeScanner {

    /** Decodes the file and delivers the result to the view's callback; false when no code is found. */
    fun showFrame(view: BarcodeView, file: File): Boolean {
        val image = ImageIO.read(file) ?: return false
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        val bitmap = Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
        val source = RGBLuminanceSource(image.width, image.height, pixels)
        val result = runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))) }.getOrNull()
            ?: return false
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(view) as? BarcodeCallback ?: return false
        callback.barcodeResult(object : BarcodeResult(result, null) {
            override fun getBitmap(): Bitmap = bitmap
        })
        return true
    }
}
