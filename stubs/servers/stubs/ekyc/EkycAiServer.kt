/*
 * Stand-in for: the eKYC AI server that the capture SDK (com.jalrolix.ekyc) calls: POST
 * ekyc/v1/upload_image (multipart: file, client_code, label_pose, udid, checksum), POST
 * ekyc/v1/sdk/idcard_full and POST ekyc/v1/sdk/face_full. Runs on
 * 127.0.0.1 with a free port (startForRunner also points the SDK's default host, the setting
 * jalrolix.ekyc.baseUrl, at it).
 *
 * It answers from what it receives. Every request's checksum must be the one the SDK's
 * ChecksumGenerator makes from its udid today, or the call is refused (HTTP 400). Uploaded images
 * are kept under a new id. idcard_full decodes the stored card images: the front of a citizen ID
 * card carries a QR code (id|old id|name|dob|sex|address|issue date), which gives the card side
 * and the OCR fields; the image's sharpness and brightness give its quality. face_full compares
 * the live face (an 8x8 average hash) with the portrait area of the stored card front, and judges
 * liveness from the head-turn images when the advanced check is asked for.
 */
package stubs.ekyc

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.math.BigInteger
import java.net.InetAddress
import java.security.MessageDigest
import java.util.BitSet
import java.util.Calendar
import java.util.UUID
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class EkycAiServer {

    class StoredImage(val id: String, val image: BufferedImage?, val labelPose: String, val udid: String)

    private val server = MockWebServer()
    private val gson = Gson()
    val images = mutableMapOf<String, StoredImage>()

    /** Paths of the requests answered, in order. */
    val requests = mutableListOf<String>()

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@EkycAiServer) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}/"
    }

    fun shutdown() = server.shutdown()

    companion object {
        /** For the start runner: serves on 127.0.0.1 and points the SDK's default host at it. */
        @JvmStatic
        fun startForRunner(): EkycAiServer {
            val server = EkycAiServer()
            val url = server.start()
            System.setProperty("jalrolix.ekyc.baseUrl", url)
            println("eKYC AI server at $url")
            return server
        }

        /** Whether the live face looks like the portrait of the card front (8x8 average hashes at most 12 bits apart). */
        internal fun samePerson(face: BufferedImage, cardFront: BufferedImage) = hashDistance(aHash(face), aHash(portraitOf(cardFront))) <= 12

        /** The portrait area of a citizen ID card front: left third, lower two thirds. */
        private fun portraitOf(card: BufferedImage): BufferedImage =
            card.getSubimage((card.width * 0.05).toInt(), (card.height * 0.3).toInt(), (card.width * 0.25).toInt(), (card.height * 0.55).toInt())

        private fun grayOf(image: BufferedImage): DoubleArray {
            val out = DoubleArray(image.width * image.height)
            for (y in 0 until image.height) for (x in 0 until image.width) {
                val c = image.getRGB(x, y)
                out[y * image.width + x] = 0.299 * (c shr 16 and 0xff) + 0.587 * (c shr 8 and 0xff) + 0.114 * (c and 0xff)
            }
            return out
        }

        private fun aHash(image: BufferedImage): Long {
            val small = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
            small.createGraphics().apply { drawImage(image, 0, 0, 8, 8, null); dispose() }
            val gray = grayOf(small)
            val mean = gray.average()
            var hash = 0L
            gray.forEachIndexed { i, v -> if (v >= mean) hash = hash or (1L shl i) }
            return hash
        }

        private fun hashDistance(a: Long, b: Long) = java.lang.Long.bitCount(a xor b)

        /** The text of the QR code in the image (a citizen ID card front's), or null. */
        internal fun readQr(image: BufferedImage): String? {
            val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
            val source = RGBLuminanceSource(image.width, image.height, pixels)
            return runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text }.getOrNull()
        }
    }

    /** An image uploaded earlier by the same device (for flows that start from a stored card). */
    fun store(image: BufferedImage, labelPose: String, udid: String): String {
        val id = UUID.randomUUID().toString()
        images[id] = StoredImage(id, image, labelPose, udid)
        return id
    }

    private fun handle(request: RecordedRequest): MockResponse {
        requests.add(request.path ?: "")
        if (request.getHeader("token").isNullOrEmpty()) return error(401, 401, "Thiếu token")
        return when (request.path) {
            "/ekyc/v1/upload_image" -> upload(request)
            "/ekyc/v1/sdk/idcard_full" -> idCardFull(JsonParser.parseString(request.body.readUtf8()).asJsonObject)
            "/ekyc/v1/sdk/face_full" -> faceFull(JsonParser.parseString(request.body.readUtf8()).asJsonObject)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun upload(request: RecordedRequest): MockResponse {
        val parts = Multipart.parse(request.getHeader("Content-Type") ?: "", request.body.readByteArray())
        val udid = parts["udid"]?.text() ?: return error(400, 2, "Thiếu udid")
        val checksum = parts["checksum"]?.text() ?: return error(400, 2, "Thiếu checksum")
        if (!Checksum.verify(checksum, udid)) return error(400, 3, "Checksum không hợp lệ")
        val file = parts["file"] ?: return error(400, 2, "Thiếu ảnh")
        val image = runCatching { ImageIO.read(ByteArrayInputStream(file.data)) }.getOrNull()
            ?: return error(400, 4, "Ảnh không đọc được")
        val id = UUID.randomUUID().toString()
        images[id] = StoredImage(id, image, parts["label_pose"]?.text() ?: "", udid)
        return ok(mapOf("code" to 1, "message" to "Thành công", "request_id" to id, "id" to id))
    }

    private fun idCardFull(body: JsonObject): MockResponse {
        val udid = body.str("udid") ?: ""
        if (!Checksum.verify(body.str("checksum") ?: "", udid)) return error(400, 3, "Checksum không hợp lệ")
        val front = images[body.str("front_image_id")] ?: return error(400, 5, "Không tìm thấy ảnh mặt trước")
        val back = body.str("back_image_id")?.let { images[it] ?: return error(400, 5, "Không tìm thấy ảnh mặt sau") }
        val qr = front.image?.let { readQr(it) }
        val frontQuality = quality(front.image!!)
        val backQuality = back?.image?.let { quality(it) }
        val frontIsFront = qr != null
        val backIsBack = back?.image?.let { readQr(it) == null }
        val (code, message) = when {
            !frontIsFront -> 0 to "Ảnh mặt trước không phải mặt trước của CCCD"
            backIsBack == false -> 0 to "Ảnh mặt sau không phải mặt sau của CCCD"
            frontQuality.first != 1 -> 0 to frontQuality.second
            backQuality != null && backQuality.first != 1 -> 0 to backQuality.second
            else -> 1 to "Thành công"
        }
        val fields = qr?.split("|")
        val response = mapOf(
            "code" to code, "message" to message, "notice" to "",
            "front_image_id" to front.id, "back_image_id" to back?.id,
            "request_id" to body.str("request_id"), "trans_id" to UUID.randomUUID().toString(),
            "quality_result" to mapOf(
                "front_idcard" to mapOf("code" to frontQuality.first, "message" to frontQuality.second),
                "back_idcard" to backQuality?.let { mapOf("code" to it.first, "message" to it.second) }
            ),
            "ocr_result" to mapOf(
                "code" to if (fields != null) 1 else 0,
                "message" to if (fields != null) "Thành công" else "Không đọc được thông tin",
                "information" to fields?.let {
                    mapOf("id" to it.getOrNull(0), "name" to it.getOrNull(2), "birthday" to it.getOrNull(3),
                        "sex" to it.getOrNull(4), "address" to it.getOrNull(5))
                }
            )
        )
        return ok(response)
    }

    private fun faceFull(body: JsonObject): MockResponse {
        val udid = body.str("udid") ?: ""
        if (!Checksum.verify(body.str("checksum") ?: "", udid)) return error(400, 3, "Checksum không hợp lệ")
        val live = images[body.str("live_image_id")] ?: return error(400, 5, "Không tìm thấy ảnh khuôn mặt")
        val quality = quality(live.image!!)
        val liveness = contrast(live.image) > 12.0
        val card = body.str("front_image_id")?.let { images[it] }
        val matched = card?.image?.let { samePerson(live.image, it) }
        val advanced = body.getAsJsonArray("advanceImageDataList")?.mapNotNull { el ->
            images[el.asJsonObject.str("id") ?: ""]
        }.orEmpty()
        val advancedLiveness = advanced.isNotEmpty() && advanced.all { hashDistance(aHash(it.image!!), aHash(live.image)) > 4 }
        val (code, message) = when {
            quality.first != 1 -> 0 to quality.second
            !liveness -> 0 to "Khuôn mặt không phải người thật"
            body.bool("is_advance_liveness") && !advancedLiveness -> 0 to "Video không hợp lệ"
            matched == false -> 0 to "Khuôn mặt không khớp với ảnh trên giấy tờ"
            else -> 1 to "Thành công"
        }
        val trans = UUID.randomUUID().toString()
        return ok(mapOf(
            "code" to code, "message" to message, "notice" to "",
            "front_image_id" to card?.id, "live_image_id" to live.id, "request_id" to body.str("request_id"),
            "request_time" to "", "response_time" to "", "trans_id" to trans, "user_id" to (body.str("user_id") ?: ""),
            "quality_result" to mapOf("code" to quality.first, "message" to quality.second, "trans_id" to trans),
            "liveness_result" to mapOf("code" to 1, "message" to "", "trans_id" to trans, "verify_result" to liveness),
            "advance_liveness_result" to if (body.bool("is_advance_liveness"))
                mapOf("code" to 1, "message" to "", "trans_id" to trans, "verify_result" to advancedLiveness) else null,
            "advance_fm_result" to if (body.bool("is_advance_fm") && matched != null)
                mapOf("code" to 1, "message" to "", "trans_id" to trans, "verify_result" to matched) else null
        ))
    }

    /** 1 when the image is sharp and lit enough; else 0 with the reason. */
    private fun quality(image: BufferedImage): Pair<Int, String> {
        val gray = grayOf(image)
        val mean = gray.average()
        return when {
            image.width < 100 || image.height < 60 -> 0 to "Ảnh quá nhỏ"
            mean < 40 -> 0 to "Ảnh quá tối"
            mean > 235 -> 0 to "Ảnh bị lóa"
            contrast(image) < 8.0 -> 0 to "Ảnh bị mờ"
            else -> 1 to "Ảnh đạt chất lượng"
        }
    }

    private fun contrast(image: BufferedImage): Double {
        val gray = grayOf(image)
        val mean = gray.average()
        return Math.sqrt(gray.sumOf { (it - mean) * (it - mean) } / gray.size)
    }

    private fun ok(body: Any) = MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun error(http: Int, code: Int, message: String) =
        MockResponse().setResponseCode(http).setHeader("Content-Type", "application/json")
            .setBody(gson.toJson(mapOf("code" to code, "message" to message)))

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.bool(name: String): Boolean = get(name)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
}

/** The server side of the SDK's request checksum: rebuilds the hash from the fields it carries. */
object Checksum {
    private val algorithms = listOf("SHA-512", "CRC32", "SHA-256", "MD5", "SHA1")

    fun verify(checksum: String, key: String): Boolean = runCatching {
        val r = checksum[1] - '0'
        var pos = 2 + r
        val first = checksum[pos] - '0'
        val second = checksum[pos + 1] - '0'
        pos += 2 + r
        val seconds = checksum.substring(pos, pos + 2); pos += 2 + r
        val hours = checksum.substring(pos, pos + 2); pos += 2 + r
        val start = checksum.substring(pos, pos + 2).toInt()
        val end = checksum.substring(pos + 2, pos + 4).toInt(); pos += 4 + r
        val minutes = checksum.substring(checksum.length - r - 2, checksum.length - r)
        val hash = checksum.substring(pos, checksum.length - r - 2 - r)
        val calendar = Calendar.getInstance()
        val date = calendar.get(Calendar.YEAR).toString().substring(2, 4) + calendar.get(Calendar.MONTH) +
            calendar.get(Calendar.DAY_OF_MONTH) + hours + seconds + minutes
        val part = key.substring(start, end + 1)
        var content = if (checksum[0].code % 2 == 0) part + date else date + part
        content = digest(algorithms[first], content)
        content = digest(algorithms[second], content)
        content == hash
    }.getOrDefault(false)

    private fun digest(algorithm: String, content: String): String =
        if (algorithm == "CRC32") Integer.toHexString(crc32(content.toByteArray()))
        else BigInteger(1, MessageDigest.getInstance(algorithm).digest(content.toByteArray())).toString(16)

    private fun crc32(bytes: ByteArray): Int {
        var crc = -1
        val bits = BitSet.valueOf(bytes)
        for (i in 0 until bytes.size * 8) {
            val a = crc ushr 31 and 1
            val b = if (bits.get(i)) 1 else 0
            crc = crc shl 1
            if (a != b) crc = crc xor 0x04c11db7
        }
        return Integer.reverse(crc).inv()
    }
}

/** Just enough multipart/form-data parsing for the upload: part name -> bytes. */
internal object Multipart {
    class Part(val data: ByteArray) {
        /**
         * The text is always decoded as UTF-8. A charset named in the part's own Content-Type
         * header, or in a _charset_ field of the form, is not applied.
         */
        fun text() = String(data, Charsets.UTF_8)
    }

    fun parse(contentType: String, body: ByteArray): Map<String, Part> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        val text = String(body, Charsets.ISO_8859_1)
        val out = mutableMapOf<String, Part>()
        for (chunk in text.split("--$boundary")) {
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = chunk.substring(0, headerEnd)
            // The Content-Disposition header is searched only for name=, so each part's filename
            // and its own Content-Type header are dropped and only the raw bytes are kept; a
            // client that depends on those part headers gets no different treatment here.
            val name = Regex("name=\"([^\"]+)\"").find(headers)?.groupValues?.get(1) ?: continue
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            // Parts are keyed by name alone, so when multipart/form-data carries the same field
            // name more than once, as that format allows, only the last such part is kept and the
            // earlier ones are lost.
            out[name] = Part(content.toByteArray(Charsets.ISO_8859_1))
        }
        return out
    }
}
