/*
 * Stand-in for: the eKYC business server of the eKYC service flow (EKS-RUN), with its CMS device list
 * and the Adjust-style tracking endpoint. Runs on 127.0.0.1.
 *  - POST ekyc/business/public/api/v1/ekyc/init {flowKey, businessKey, data{ekycId}} opens an order
 *    (or reopens the one of that ekycId) whose steps are those of the flow named by flowKey; an
 *    order that starts at the chip gets the card keys of its customer (by the Bearer access token).
 *  - POST ekyc/business/public/api/v1/ekyc/{ekycId}/submit {action, images|data} records what was sent
 *    for the step and answers an orderId; action BACK goes one step back.
 *  - GET ekyc/business/public/api/v1/ekyc/{orderId} judges that submission: the next step (or
 *    COMPLETED) when the step's data is complete (the card front must carry its QR code, whose number
 *    and birth date are the chip keys; a selfie must look like the card front's portrait), else a
 *    retryable failure that keeps the step.
 *  - GET cms/nfc-devices: the device list page; POST event (form app_token, event_token, auth_token?,
 *    idfv) is recorded in [events].
 * Every JSON answer carries {"status": {"code": "000", ...}} like the real server's.
 */
package stubs.eks

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import stubs.ekyc.EkycAiServer

class EkycBusinessServer : AutoCloseable {

    /** One eKYC order: its steps, where it stands, and what was submitted for each step. */
    class Order(val ekycId: String, val steps: List<String>) {
        var index = 0
        val submitted = LinkedHashMap<String, JsonObject>()
        var identityNumber: String? = null
        var dateOfBirth: String? = null
        var expiredDate: String? = null
        val completed get() = index >= steps.size
    }

    /** A customer's citizen ID card keys (dates dd/MM/yyyy), as the chip reader takes them. */
    class Customer(val identityNumber: String, val dateOfBirth: String, val expiredDate: String)

    private class Submission(val order: Order, val step: String, val ok: Boolean, val reason: String?)

    /** The flows the server knows, by flowKey. */
    val flows = linkedMapOf(
        "EKYC_FULL" to listOf("ID_CARD_QRCODE", "ID_CARD", "SELFIE", "TAPCHIP"),
        "EKYC_CARD" to listOf("ID_CARD", "SELFIE", "TAPCHIP"),
        "EKYC_CHIP" to listOf("TAPCHIP"),
    )
    val orders = LinkedHashMap<String, Order>()
    /** The customers, by access token. */
    val customers = HashMap<String, Customer>()
    private val submissions = LinkedHashMap<String, Submission>()
    val events = CopyOnWriteArrayList<Map<String, String>>()
    val hotline = "18008098"
    private var seq = 0
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@EkycBusinessServer) {
                try {
                    route(request)
                } catch (e: Exception) {
                    MockResponse().setResponseCode(400).setBody(e.toString())
                }
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    fun baseUrl(): String = server.url("/").toString()

    /** The tracking URL a host gives in VDOEkycTrackingInput. */
    fun trackingUrl(): String = baseUrl() + "event?s2s=1"

    /** Points the hosts' eKYC fallback address (the dalriza.ekyc.baseUrl setting) at this server. */
    fun applySettings() {
        System.setProperty("dalriza.ekyc.baseUrl", baseUrl())
    }

    override fun close() = server.shutdown()

    private fun route(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.trim('/')
        val prefix = "ekyc/business/public/api/v1/ekyc"
        return when {
            request.method == "POST" && path == "event" -> track(request.body.readUtf8())
            request.method == "GET" && path == "cms/nfc-devices" -> json(JsonObject().apply {
                add("nodes", JsonArray().apply {
                    add(JsonObject().apply {
                        add("node", JsonObject().apply {
                            addProperty("body", "<ul><li>Samsung Galaxy S21</li><li>iPhone 12</li></ul>")
                        })
                    })
                })
            })
            request.method == "POST" && path == "$prefix/init" ->
                init(body(request), customers[request.getHeader("Authorization")?.removePrefix("Bearer ")])
            request.method == "POST" && path.startsWith("$prefix/") && path.endsWith("/submit") ->
                submit(path.removePrefix("$prefix/").removeSuffix("/submit"), body(request))
            request.method == "GET" && path.startsWith("$prefix/") -> result(path.removePrefix("$prefix/"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun body(request: RecordedRequest) = JsonParser.parseString(request.body.readUtf8()).asJsonObject

    private fun track(form: String): MockResponse {
        events += form.split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        return MockResponse().setBody("OK")
    }

    private fun init(req: JsonObject, customer: Customer?): MockResponse {
        val flowKey = req.str("flowKey")
        val steps = flows[flowKey] ?: return status("EKB001", "Không tìm thấy luồng $flowKey")
        if (req.str("businessKey").isNullOrEmpty()) return status("EKB002", "Thiếu businessKey")
        val wanted = req.getAsJsonObject("data")?.str("ekycId")
        val order = wanted?.let { orders[it] } ?: Order(wanted ?: "EK" + (++seq), steps).also { orders[it.ekycId] = it }
        if (order.completed) return status("EKB003", "Hồ sơ ${order.ekycId} đã hoàn tất")
        if (order.steps[order.index] == "TAPCHIP" && order.identityNumber == null && customer != null) {
            order.identityNumber = customer.identityNumber
            order.dateOfBirth = customer.dateOfBirth
            order.expiredDate = customer.expiredDate
        }
        return json(JsonObject().apply {
            add("data", stepData(order).apply {
                add("executionSteps", Gson().toJsonTree(order.steps))
                addProperty("ekycId", order.ekycId)
                add("extraData", JsonObject().apply {
                    addProperty("hotlineNumber", hotline)
                    addProperty("deviceUrl", baseUrl() + "cms/nfc-devices")
                    addProperty("tapChipVideoGuideAnd", baseUrl() + "video/tapchip.mp4")
                })
            })
        })
    }

    /** nextStep, enableBack, config, uiFlowType and nfcInput of where the order stands. */
    private fun stepData(order: Order) = JsonObject().apply {
        val step = if (order.completed) "COMPLETED" else order.steps[order.index]
        addProperty("nextStep", step)
        addProperty("enableBack", order.index > 0)
        add("config", JsonObject().apply {
            addProperty("idCardTypes", "CCCD")
            addProperty("skipConfirmScreen", true)
            addProperty("cacheImage", false)
            addProperty("saveVideo", false)
            addProperty("idCardMinRatio", 0.6)
            add("advancedLivenessConf", JsonObject().apply {
                addProperty("leftAngle", 30); addProperty("rightAngle", 30); addProperty("topAngle", 20)
                addProperty("challengeRetakeLimit", 4); addProperty("duration", 45)
            })
        })
        add("uiFlowType", Gson().toJsonTree(
            when (step) {
                "ID_CARD_QRCODE" -> listOf("QR_CODE")
                "ID_CARD" -> listOf("ID_CARD_FRONT", "ID_CARD_BACK")
                "SELFIE" -> listOf("FACE_BASIC")
                "TAPCHIP" -> listOf("NFC")
                else -> emptyList()
            }
        ))
        if (order.identityNumber != null) add("nfcInput", JsonObject().apply {
            addProperty("identityNumber", order.identityNumber)
            addProperty("dateOfBirth", order.dateOfBirth)
            addProperty("expiredDate", order.expiredDate)
        })
    }

    private fun submit(ekycId: String, req: JsonObject): MockResponse {
        val order = orders[ekycId] ?: return status("EKB004", "Không tìm thấy hồ sơ $ekycId")
        val action = req.str("action")
        val submission = if (action == "BACK") {
            if (order.index == 0) return status("EKB005", "Không thể quay lại bước đầu")
            order.index--
            Submission(order, action, true, null)
        } else {
            if (order.completed || action != order.steps[order.index])
                return status("EKB006", "Bước $action không phải bước hiện tại")
            order.submitted[action] = req
            val reason = check(order, action, req)
            if (reason == null) order.index++
            Submission(order, action, reason == null, reason)
        }
        val orderId = "OR" + (++seq)
        submissions[orderId] = submission
        return json(JsonObject().apply { add("data", JsonObject().apply { addProperty("orderId", orderId) }) })
    }

    /** null when the step's data is complete, else why not; a complete card or QR step gives the chip keys (a card step's
     *  number and birth date from the front's QR code, its expiry from the MRZ). */
    private fun check(order: Order, step: String, req: JsonObject): String? {
        val images = req.getAsJsonArray("images")?.map { it.asJsonObject } ?: emptyList()
        fun image(vararg types: String) = images.any { it.str("type") in types && !it.str("data").isNullOrEmpty() }
        val scan = req.getAsJsonObject("data")?.getAsJsonObject("scanCode")
        return when (step) {
            "ID_CARD_QRCODE" -> {
                val qr = scan?.getAsJsonObject("qrData") ?: return "Không đọc được mã QR"
                if (qr.str("id").isNullOrEmpty() || qr.str("dob").isNullOrEmpty()) return "Mã QR thiếu thông tin"
                order.identityNumber = qr.str("id"); order.dateOfBirth = day(qr.str("dob")!!)
                null
            }
            "ID_CARD" -> {
                if (!image("FRONT_ID_CARD", "ID_CARD_FRONT") || !image("BACK_ID_CARD", "ID_CARD_BACK")) return "Thiếu ảnh giấy tờ"
                val qr = images.first { it.str("type") in listOf("FRONT_ID_CARD", "ID_CARD_FRONT") }.let { picture(it) }
                    ?.let { EkycAiServer.readQr(it) }?.split("|") ?: return "Ảnh mặt trước không phải mặt trước của CCCD"
                if (qr.size < 4 || qr[0].isEmpty() || qr[3].length != 8) return "Mã QR thiếu thông tin"
                order.identityNumber = qr[0]; order.dateOfBirth = day(qr[3])
                scan?.getAsJsonObject("mrzData")?.let { mrz ->
                    mrz.str("dob")?.takeIf { it.isNotEmpty() }?.let { order.dateOfBirth = day(it, 1900) }
                    mrz.str("expiryDate")?.takeIf { it.isNotEmpty() }?.let { order.expiredDate = day(it, 2000) }
                    mrz.str("mrzCode")?.takeIf { it.isNotEmpty() }?.let { order.identityNumber = it }
                }
                null
            }
            "SELFIE" -> {
                val face = images.firstOrNull { !it.str("data").isNullOrEmpty() }?.let { picture(it) } ?: return "Thiếu ảnh khuôn mặt"
                val front = order.submitted["ID_CARD"]?.getAsJsonArray("images")?.map { it.asJsonObject }
                    ?.firstOrNull { it.str("type") in listOf("FRONT_ID_CARD", "ID_CARD_FRONT") }?.let { picture(it) }
                if (front != null && !EkycAiServer.samePerson(face, front)) "Khuôn mặt không khớp với ảnh trên giấy tờ" else null
            }
            "TAPCHIP" -> {
                val nfc = req.getAsJsonObject("data")?.getAsJsonObject("tapchipData")?.getAsJsonObject("nfcData")
                    ?: return "Thiếu dữ liệu chip"
                if (listOf("dg1", "sod").any { nfc.str(it).isNullOrEmpty() }) "Dữ liệu chip không đầy đủ" else null
            }
            else -> "Bước không hỗ trợ"
        }
    }

    /** The picture of a submitted image (Base64 of a JPEG or PNG). */
    private fun picture(image: JsonObject) = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(image.str("data"))))

    /** dd/MM/yyyy, the chip reader's form, from a QR code's ddMMyyyy or an MRZ's yyMMdd (century given). */
    private fun day(s: String, century: Int = 0): String =
        if (century == 0) "${s.substring(0, 2)}/${s.substring(2, 4)}/${s.substring(4)}"
        else "${s.substring(4, 6)}/${s.substring(2, 4)}/${century + s.substring(0, 2).toInt()}"

    private fun result(orderId: String): MockResponse {
        val s = submissions[orderId] ?: return status("EKB007", "Không tìm thấy giao dịch $orderId")
        return json(JsonObject().apply {
            add("data", stepData(s.order).apply {
                addProperty("id", orderId)
                addProperty("statusCode", if (s.ok) "SUCCESS" else "FAIL")
                addProperty("retryable", !s.ok)
                if (!s.ok) {
                    addProperty("errorCode", "KYC0031")
                    addProperty("errorMessage", s.reason)
                }
            })
        })
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun json(body: JsonObject, code: String = "000", message: String = "Thành công"): MockResponse {
        body.add("status", JsonObject().apply {
            addProperty("code", code); addProperty("message", message); addProperty("displayMessage", message)
        })
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun status(code: String, message: String) = json(JsonObject(), code, message)

    companion object {
        /** For the start runner: a server with its settings applied. */
        @JvmStatic
        fun startForRunner() {
            EkycBusinessServer().apply {
                applySettings()
                customers["token-1"] = Customer("001090012345", "05/09/1990", "05/09/2030") // the stand-in chip's card
                println("eKYC business server at ${baseUrl()}")
            }
        }
    }
}
