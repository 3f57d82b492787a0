/*
 * Stand-in for: the eKYC server's chip-data check, POST ekyc/v1/sdk/nfc_full (NFC-VERIFY).
 * Runs on 127.0.0.1. It reads the NfcFullRequest body, checks the device checksum (SHA-256 of
 * the uuid), decodes card_encoded_object ({"raw": {com, sod, dg1, dg2, dg13, dg14, dg15}} in
 * Base64), verifies the SOD's signature with the document signer it trusts, compares each data
 * group sent with its hash in the SOD and the nfc_portrait with the face in DG2, and answers an
 * NfcFullData whose chip_data_verify_result says whether the chip data is genuine.
 */
package stubs.nfc


import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.ASN1Encoding
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.cms.CMSAttributes
import org.bouncycastle.asn1.cms.ContentInfo
import org.bouncycastle.asn1.cms.SignedData
import org.bouncycastle.asn1.cms.SignerInfo
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.icao.DG2File

class NfcFullServer(private val trustedSigner: X509Certificate) {

    private val server = MockWebServer()
    private val gson = Gson()

    /** Requests answered, for tests that need to know the server was reached. */
    var requestCount = 0
        private set

    /** Starts on 127.0.0.1 with a free port; returns the base URL ending in "/". */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    private fun handle(request: RecordedRequest): MockResponse {
        if (request.method != "POST" || request.path != "/ekyc/v1/sdk/nfc_full") return MockResponse().setResponseCode(404)
        requestCount++
        val body = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrNull()
            ?: return MockResponse().setResponseCode(400)
        val requestId = body.str("request_id") ?: ""
        val uuid = body.str("uuid") ?: ""
        if (body.str("checksum") != hex(sha256(uuid.toByteArray()))) return reply(requestId, 2, "Invalid checksum", null)
        if (body.str("verify_option") != "chip_data_verify") return reply(requestId, 3, "Unsupported verify option", null)
        val started = System.currentTimeMillis()
        val problem = runCatching { check(body) }.getOrElse { "Unreadable chip data: ${it.message}" }
        val chip = JsonObject().apply {
            addProperty("plt", 1)
            addProperty("trans_id", UUID.randomUUID().toString())
            add("responds", JsonObject().apply {
                addProperty("responseId", UUID.randomUUID().toString())
                addProperty("exitcode", if (problem == null) 0 else 1)
                addProperty("result", problem == null)
                addProperty("message", problem ?: "Chip data is genuine")
                addProperty("time", (System.currentTimeMillis() - started).toInt())
            })
        }
        return reply(requestId, 1, "Success", chip)
    }

    /** Returns null when the data is genuine, else what is wrong. */
    private fun check(body: JsonObject): String? {
        val encoded = body.str("card_encoded_object") ?: return "No chip data"
        val raw = JsonParser.parseString(String(b64(encoded), Charsets.UTF_8)).asJsonObject["raw"].asJsonObject
        val sodBytes = b64(raw.str("sod") ?: return "No SOD")
        if (!signatureValid(sodBytes)) return "SOD signature is not valid"
        val hashes = SODFile(ByteArrayInputStream(sodBytes)).dataGroupHashes
        for ((number, key) in listOf(1 to "dg1", 2 to "dg2", 13 to "dg13", 14 to "dg14", 15 to "dg15")) {
            val dg = raw.str(key)?.let { b64(it) } ?: return "Missing $key"
            val expected = hashes[number] ?: return "SOD has no hash of DG$number"
            // Data-group hashes are also always taken with SHA-256 rather than with the digest
            // algorithm the SOD names, so an SOD hashing its data groups otherwise fails as a
            // mismatch.
            if (!MessageDigest.isEqual(expected, sha256(dg))) return "DG$number does not match the SOD"
        }
        val portrait = body.getAsJsonObject("nfc_portrait")?.str("image") ?: return "No portrait"
        val face = DG2File(ByteArrayInputStream(b64(raw.str("dg2")!!))).faceInfos[0].faceImageInfos[0]
        val faceBytes = face.imageInputStream.readBytes().copyOf(face.imageLength)
        if (!b64(portrait).contentEquals(faceBytes)) return "Portrait differs from DG2"
        return null
    }

    /** CMS SignedData in EF.SOD: the signed attributes carry the eContent digest and are signed. */
    private fun signatureValid(sod: ByteArray): Boolean {
        var i = 1
        val first = sod[i++].toInt() and 0xFF
        if (first > 0x80) i += first - 0x80
        val signedData = SignedData.getInstance(ContentInfo.getInstance(ASN1Primitive.fromByteArray(sod.copyOfRange(i, sod.size))).content)
        val signer = SignerInfo.getInstance(signedData.signerInfos.getObjectAt(0))
        val eContent = ASN1OctetString.getInstance(signedData.encapContentInfo.content).octets
        val digestAttr = signer.authenticatedAttributes.toArray()
            .map { org.bouncycastle.asn1.cms.Attribute.getInstance(it) }
            .firstOrNull { it.attrType == CMSAttributes.messageDigest } ?: return false
        val digest = ASN1OctetString.getInstance(digestAttr.attrValues.getObjectAt(0)).octets
        if (!MessageDigest.isEqual(digest, sha256(eContent))) return false
        // The algorithms are fixed to SHA-256 and RSA here, and the algorithm identifiers in the
        // SOD's SignerInfo are never read. An SOD signed with another digest or signature
        // algorithm that ICAO 9303 allows, such as ECDSA or SHA-1, is therefore reported as not
        // valid.
        return Signature.getInstance("SHA256withRSA").run {
            initVerify(trustedSigner.publicKey)
            update(signer.authenticatedAttributes.getEncoded(ASN1Encoding.DER))
            verify(signer.encryptedDigest.octets)
        }
    }

    private fun reply(requestId: String, code: Int, message: String, chip: JsonObject?): MockResponse {
        val now = System.currentTimeMillis().toString()
        val json = JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            addProperty("request_id", requestId)
            addProperty("request_time", now)
            addProperty("response_time", now)
            addProperty("trans_id", UUID.randomUUID().toString())
            chip?.let { add("chip_data_verify_result", it) }
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(json))
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
    private fun b64(s: String): ByteArray = java.util.Base64.getMimeDecoder().decode(s)
    private fun sha256(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b)
    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
}
