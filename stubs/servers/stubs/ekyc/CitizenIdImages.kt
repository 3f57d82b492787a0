/*
 * Stand-in for: the citizen ID card and the person in front of the camera. Draws a card front
 * (portrait on the left, the QR code with the card data top right), a card back (no QR code; the
 * three MRZ lines of the card's number, birth and expiry dates and name at the bottom, in DejaVu
 * Sans Mono) and a face; a face drawn from the same seed looks like the card's portrait. place()
 * puts an image where the capture screen's guide frame is, in a scene of the preview size.
 */
package stubs.ekyc

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.util.Random
import javax.imageio.ImageIO
import stubs.nfc.CitizenCard

object CitizenIdImages {

    fun front(qrText: String, faceSeed: Long): BufferedImage {
        val card = BufferedImage(856, 540, BufferedImage.TYPE_INT_RGB)
        card.createGraphics().apply {
            color = Color(240, 236, 226); fillRect(0, 0, 856, 540)
            color = Color(200, 30, 40); fillRect(0, 0, 856, 60)
            drawImage(face(faceSeed), (856 * 0.05).toInt(), (540 * 0.3).toInt(), (856 * 0.25).toInt(), (540 * 0.55).toInt(), null)
            val matrix = QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 230, 230)
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                card.setRGB(600 + x, 80 + y, if (matrix.get(x, y)) 0x000000 else 0xFFFFFF)
            }
            color = Color.DARK_GRAY
            for (i in 0 until 5) fillRect(300, 330 + i * 36, 250, 12)
            dispose()
        }
        return card
    }

    /** The back of the card of that ID number, yyMMdd birth and expiry dates and name (by default the stand-in chip's card). */
    @JvmOverloads
    fun back(idNumber: String = "001090012345", birthDate: String = "900905", expiryDate: String = "300905",
             name: String = "Nguyễn Văn An"): BufferedImage {
        val card = BufferedImage(856, 540, BufferedImage.TYPE_INT_RGB)
        card.createGraphics().apply {
            color = Color(235, 235, 240); fillRect(0, 0, 856, 540)
            color = Color.DARK_GRAY
            stroke = BasicStroke(4f); drawRect(600, 60, 200, 200)
            font = Font.createFont(Font.TRUETYPE_FONT, File("/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf")).deriveFont(40f)
            setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            CitizenCard.mrz(idNumber, birthDate, expiryDate, name).toString().trim().lines()
                .forEachIndexed { i, line -> drawString(line, 50, 430 + i * 44) }
            dispose()
        }
        return card
    }

    /** A face-like pattern; the seed fixes its features (light and shade, face position, eyes, mouth). */
    fun face(seed: Long): BufferedImage {
        val random = Random(seed)
        val image = BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            for (y in 0 until 4) for (x in 0 until 4) {
                val level = if (random.nextBoolean()) 40 + random.nextInt(40) else 170 + random.nextInt(60)
                color = Color(level, level, level); fillRect(x * 75, y * 100, 75, 100)
            }
            color = Color(225, 190, 160); fillOval(60 + random.nextInt(60), 80 + random.nextInt(60), 140, 200)
            color = Color.BLACK
            fillOval(110 + random.nextInt(20), 170, 24, 16); fillOval(170 + random.nextInt(20), 170, 24, 16)
            fillRect(120 + random.nextInt(40), 250, 60, 12)
            dispose()
        }
        return image
    }

    /** The image drawn into the hole rectangle (view pixels of a view of viewW x viewH) of a scene. */
    fun place(image: BufferedImage, hole: Rectangle, viewW: Int, viewH: Int, sceneW: Int, sceneH: Int): BufferedImage {
        val scene = BufferedImage(sceneW, sceneH, BufferedImage.TYPE_INT_RGB)
        val sx = sceneW.toDouble() / viewW
        val sy = sceneH.toDouble() / viewH
        scene.createGraphics().apply {
            color = Color(90, 110, 90); fillRect(0, 0, sceneW, sceneH)
            drawImage(image, (hole.x * sx).toInt(), (hole.y * sy).toInt(), (hole.width * sx).toInt(), (hole.height * sy).toInt(), null)
            dispose()
        }
        return scene
    }

    fun write(image: BufferedImage, dir: File, name: String): File =
        File(dir, name).also { ImageIO.write(image, "png", it) }
}
