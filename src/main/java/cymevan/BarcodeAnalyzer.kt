/*
 * Scans camera frames for QR codes with the Firebase ML Kit detector and passes the first code
 * found to the listener. analyze receives each frame and closes it without scanning while scanning
 * is disabled or while an earlier detection is still running. A new detection can start only after
 * the previous one completes. When a detection is started, its completion callback closes the
 * frame and sets ready again. On success the raw value, with null turned into an empty string,
 * goes to onResult; on failure, onFailure is called.
 */
package cymevan

import cymevan.nullToEmpty
import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import reader.FrameReader

class BarcodeAnalyzer(private val listener: BarcodeListener, reader: FrameReader) : ImageAnalysis.Analyzer {
    private val options = FirebaseVisionBarcodeDetectorOptions.Builder()
        .setBarcodeFormats(
            FirebaseVisionBarcode.FORMAT_QR_CODE)
        .build()
    private val detector = FirebaseVision.getInstance().getVisionBarcodeDetector(options)
    // Cleared while a detection is running, so frames are skipped until it completes
    private var ready: Boolean = true
    private var enabled: Boolean = true

    /**
     * Maps the frame's rotation in degrees to the detector's constant, for example 90 to
     * ROTATION_90; any other angle throws.
     */
    private fun rotationToIndex(rotation: Int): Int {
        return when(rotation) {
            0 -> FirebaseVisionImageMetadata.ROTATION_0
            90 -> FirebaseVisionImageMetadata.ROTATION_90
            180 -> FirebaseVisionImageMetadata.ROTATION_180
            270 -> FirebaseVisionImageMetadata.ROTATION_270
            else -> throw IllegalArgumentException("Not supported")
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun onBarcodesFound(barcodes: MutableList<FirebaseVisionBarcode>) {
        // Only the first barcode is reported; an empty list reports nothing, and the next frame is
        // scanned.
        if (barcodes.size > 0) {
            listener.onResult(nullToEmpty(barcodes[0]?.rawValue))
            LogUtils.d(barcodes[0].rawValue)
        }
    }

    private fun onDetectionDone(task: Task<MutableList<FirebaseVisionBarcode>>) {
        ready = true
    }

    private fun onDetectionFailure(ex: Exception) {
        listener.onFailure()
    }

    fun setDebug(debug: Boolean) {
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(image: ImageProxy) {
        val rotationDegrees = image.imageInfo.rotationDegrees
        if (!enabled) {
            image.close()
            return
        }

        if (image != null && ready) {
            val rotationIndex = rotationToIndex(rotationDegrees)
            try {
                val mediaImage = image.image
                val img = FirebaseVisionImage.fromMediaImage(mediaImage!!, rotationIndex)
                detector.detectInImage(img)
                    .addOnSuccessListener { barcodes -> onBarcodesFound(barcodes) }
                    .addOnFailureListener { ex -> onDetectionFailure(ex) }
                    .addOnCompleteListener { task -> image.close(); onDetectionDone(task) }
                // The frame is left open here because the completion listener closes it once
                // detection ends.
                ready = false
            } catch (e: Exception) {
                e.printStackTrace()
                // A frame that could not be handed to the detector is closed here so that the
                // camera can keep delivering frames.
                image.close()
            }
        } else {
            image.close()
        }
    }

    companion object
}
