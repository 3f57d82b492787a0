package com.jalrolix.ekyc.base.ui.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.util.DisplayMetrics
import androidx.databinding.ViewDataBinding
import com.jalrolix.ekyc.base.ui.BaseFragment
import com.jalrolix.ekyc.base.ui.BaseViewModel
import java.io.ByteArrayOutputStream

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

    /** Turns an NV21 preview frame into a bitmap (JPEG round trip, as YuvImage offers). */
    fun frameToBitmap(data: ByteArray, camera: Camera?): Bitmap? {
        val size = camera?.parameters?.previewSize ?: return null
        val out = ByteArrayOutputStream()
        val image = YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
        if (!image.compressToJpeg(Rect(0, 0, size.width, size.height), 90, out)) return null
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
