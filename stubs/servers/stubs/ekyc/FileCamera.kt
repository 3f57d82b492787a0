/*
 * Stand-in for: the device camera behind the capture screens (android.hardware.Camera under
 * Robolectric's ShadowCamera). It hands the screen's preview callback frames read from image
 * files, converted to the NV21 preview format at the file's size. holdInFrame holds an image in a
 * capture screen's guide frame as a person holds a card or their face up to the camera.
 */
package stubs.ekyc

import android.hardware.Camera
import android.os.Looper
import com.jalrolix.ekyc.base.ui.camera.BaseCameraFragment
import com.jalrolix.ekyc.ui.widget.overlay.HoleOverlayView
import java.awt.Rectangle
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Shadows.shadowOf

@Suppress("DEPRECATION")
object FileCamera {

    /** Shows the image file to the open camera as one preview frame. */
    fun showFrame(camera: Camera, file: File) {
        val image = ImageIO.read(file)
        val width = image.width and 1.inv()
        val height = image.height and 1.inv()
        camera.parameters = camera.parameters.apply { setPreviewSize(width, height) }
        shadowOf(camera).invokePreviewCallback(toNv21(image, width, height))
    }

    /** Holds the image in the screen's guide frame until the screen takes it (frames over > 1 s). */
    @JvmStatic
    fun holdInFrame(fragment: BaseCameraFragment<*, *>, overlay: HoleOverlayView, image: BufferedImage, dir: File) {
        val hole = overlay.holeRect()
        val view = overlay.viewSize()
        val scene = CitizenIdImages.place(image, Rectangle(hole.left, hole.top, hole.width(), hole.height()),
            view.width, view.height, view.width * 2, view.height * 2)
        val file = CitizenIdImages.write(scene, dir, "frame-${System.nanoTime()}.png")
        val camera = fragment.camera!!
        showFrame(camera, file)
        Thread.sleep(1_050)
        showFrame(camera, file)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toNv21(image: BufferedImage, width: Int, height: Int): ByteArray {
        val out = ByteArray(width * height * 3 / 2)
        var uv = width * height
        for (y in 0 until height) for (x in 0 until width) {
            val c = image.getRGB(x, y)
            val r = c shr 16 and 0xff
            val g = c shr 8 and 0xff
            val b = c and 0xff
            out[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).coerceIn(0, 255).toByte()
            if (y % 2 == 0 && x % 2 == 0) {
                out[uv++] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
                out[uv++] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
            }
        }
        return out
    }
}
