/*
 * Holds the camera only while the fragment is resumed: onResume opens the camera chosen by
 * cameraId and registers this fragment for preview frames, and onPause unregisters, stops and
 * releases it. Subclasses handle each frame in onPreviewFrame. They can convert a frame with
 * frameToBitmap, which reads the preview size from the live camera.
 */
package com.jalrolix.ekyc.base.ui.camera

import android.graphics.Bitmap
import android.hardware.Camera
import android.util.DisplayMetrics
import androidx.databinding.ViewDataBinding
import com.jalrolix.ekyc.base.ui.BaseFragment
import com.jalrolix.ekyc.base.ui.BaseViewModel

/**
 * A capture screen: opens the camera (back for cards, front for faces) while resumed and hands
 * each preview frame (NV21) to onPreviewFrame.
 */
@Suppress("DEPRECATION")
abstract class BaseCameraFragment<T : ViewDataBinding, VM : BaseViewModel> : BaseFragment<T, VM>(),
    Camera.PreviewCallback {

    var camera: Camera? = null
        private set

    open val cameraId: Int = Camera.CameraInfo.CAMERA_FACING_BACK

    val screenSize: CustomSize
        get() {
            val metrics: DisplayMetrics = resources.displayMetrics
            return CustomSize(metrics.widthPixels, metrics.heightPixels)
        }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        releaseCamera()
        super.onPause()
    }

    private fun openCamera() {
        if (camera != null) return
        camera = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            null
        }
        camera?.apply {
            setPreviewCallback(this@BaseCameraFragment)
            startPreview()
        }
    }

    private fun releaseCamera() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /** Turns an NV21 preview frame into a bitmap (BT.601 YUV to RGB). */
    fun frameToBitmap(data: ByteArray, camera: Camera?): Bitmap? {
        val size = camera?.parameters?.previewSize ?: return null
        val width = size.width
        val height = size.height
        // An NV21 frame is w*h luma bytes plus w*h/2 chroma bytes, e.g. 640x480 needs 460800;
        // shorter data gives null.
        if (data.size < width * height * 3 / 2) return null
        val colors = IntArray(width * height)
        for (y in 0 until height) {
            // The interleaved chroma plane follows the luma, and one chroma row of width bytes
            // serves two pixel rows, so y=3 reads chroma row 1.
            val uvRow = width * height + (y shr 1) * width
            for (x in 0 until width) {
                val luma = ((data[y * width + x].toInt() and 0xff) - 16).coerceAtLeast(0) * 1192
                // Clearing bit 0 gives the even column, so pixels 4 and 5 share the V byte at
                // offset 4 and the U byte after it.
                val uvIndex = uvRow + (x and 1.inv())
                val v = (data[uvIndex].toInt() and 0xff) - 128
                val u = (data[uvIndex + 1].toInt() and 0xff) - 128
                val r = ((luma + 1634 * v) shr 10).coerceIn(0, 255)
                val g = ((luma - 833 * v - 400 * u) shr 10).coerceIn(0, 255)
                val b = ((luma + 2066 * u) shr 10).coerceIn(0, 255)
                colors[y * width + x] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888)
    }
}
