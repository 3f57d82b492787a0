/*
 * Replaces the mini-app platform that vn.dalriza.miniappsdk calls over HTTP, as a small working
 * server on 127.0.0.1 (free port), with its state in memory:
 * - app center: open-api/login (partner key + secret id -> client token), the mini-app list and
 *   versions, open-api/request-open-mini-app (the manifest, whose start URL this server serves as
 *   a tiny mini-app page), permissions per customer and mini app (read and confirm);
 * - the mini-app backend's Diffie-Hellman key exchange (dh/initiate, dh/exchange): the shared key
 *   is base64 SHA-256 of the secret, as in vn.dalriza.miniappsdk.util.KeyExchangeCrypto;
 * - the VDS tracking capture (gzip JSON) and the Adjust s2s event endpoint (form), keeping events;
 * - the public-IP lookup (api.ipify.org) and the document viewer of the policy screen.
 * [pointSettings] points the SDK's settings (system properties) at it.
 */
package stubs.mini

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

class MiniAppPlatform private constructor(private val server: HttpServer) : AutoCloseable {

    class Partner(val partnerKey: String, val secretId: String, val apiKey: String)

    class Permission(val id: Int, val code: String, val type: String, val approvalType: String, val title: String)

    /** A mini app of the catalogue; status 1 = active, 0 = deleted. Versions in release order. */
    class App(
        val id: Int, val key: String, val name: String, val versions: List<String>,
        val permissions: List<Permission> = emptyList(), val exchangeKey: Boolean = true, var status: Int = 1,
        val colorCode: String = "#0A66C2",
    )

    val partners = ConcurrentHashMap<String, Partner>()
    val apps = CopyOnWriteArrayList<App>()
    /** Consent per "customer/miniAppId": permission id -> granted. */
    val consents = ConcurrentHashMap<String, MutableMap<Int, Boolean>>()
    /** Events received by the tracking capture, and the Adjust s2s events (form fields). */
    val trackedEvents = CopyOnWriteArrayList<JsonObject>()
    val adjustEvents = CopyOnWriteArrayList<Map<String, String>>()
    /** Number of logins and of key exchanges done. */
    @Volatile var logins = 0
    @Volatile var exchanges = 0

    private val clientTokens = ConcurrentHashMap<String, String>()
    private val pendingDh = ConcurrentHashMap<String, BigInteger>()
    private val sharedKeys = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()
    private val gson = Gson()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The shared key agreed in the last key exchange of the caller with this bearer token. */
    fun sharedKey(accessToken: String): String? = sharedKeys[accessToken]

    /** Points the SDK's fixed hosts at this server (see the settings named in README). */
    fun pointSettings(): MiniAppPlatform = apply {
        System.setProperty("miniapp.baseUrl", url)
        System.setProperty("miniapp.trackingUrl", url + "ep/")
        System.setProperty("miniapp.adjustUrl", url + "event?s2s=1")
        System.setProperty("miniapp.ipifyUrl", url + "ip")
        System.setProperty("miniapp.policyViewerUrl", url + "viewerng/viewer?embedded=true&url=")
    }

    override fun close() = server.stop(0)

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val query = params(ex.requestURI.rawQuery)
        val m = Regex("/app-center/api/v1/public/(.*)").find(path)?.groupValues?.get(1)
        when {
            m == "open-api/login" -> login(ex)
            m != null && !authorised(ex) ->
                reply(ex, 401, status("MAC-001", "Thông tin xác thực không hợp lệ"))
            m == "open-api/request-open-mini-app" -> openMiniApp(ex)
            m == "mini-apps" -> list(ex, query)
            m != null && m.matches(Regex("mini-apps/\\d+/versions/[^/]+")) ->
                m.split("/").let { version(ex, it[1].toInt(), URLDecoder.decode(it[3], "UTF-8")) }
            m != null && m.matches(Regex("permissions/customers/[^/]+/mini-apps/\\d+(/confirm)?")) ->
                m.split("/").let { permissions(ex, URLDecoder.decode(it[2], "UTF-8"), it[4].toInt(), it.size > 5, query) }
            path.endsWith("/dh/initiate") -> initiate(ex)
            path.endsWith("/dh/exchange") -> exchange(ex)
            path.endsWith("/tracking-endpoint/v1/api/capture") -> capture(ex)
            path == "/event" -> adjust(ex)
            // Answers with the socket address the request came from, so a test on this machine
            // always gets the loopback address, unlike api.ipify.org, which returns the caller's
            // public IP as seen from the internet.
            path == "/ip" -> text(ex, 200, "text/plain", ex.remoteAddress.address.hostAddress)
            // Only puts the given URL into an iframe and renders nothing itself, unlike a hosted
            // document viewer, which fetches the document and renders it.
            path == "/viewerng/viewer" -> text(ex, 200, "text/html",
                "<html><body><iframe src=\"${query["url"].orEmpty()}\"></iframe></body></html>")
            path.matches(Regex("/apps/[^/]+/[^/]+/index.html")) -> page(ex, path.split("/")[2], path.split("/")[3])
            path.matches(Regex("/apps/[^/]+/terms.html")) -> apps.firstOrNull { it.key == path.split("/")[2] }
                ?.let { text(ex, 200, "text/html", "<html><body><h1>Điều khoản sử dụng ${it.name}</h1></body></html>") }
                ?: text(ex, 404, "text/html", "<html><body>No terms</body></html>")
            else -> reply(ex, 404, status("404", "No such path: $path"))
        }
    }

    // --- app center -------------------------------------------------------------------------

    private fun login(ex: HttpExchange) {
        val body = json(ex)
        val partner = partners[body.str("partnerKey")]
        when {
            partner == null -> reply(ex, 200, status("MAC-070", "Partner Key không tồn tại"))
            partner.secretId != body.str("secretId") -> reply(ex, 200, status("MAC-076", "Partner_key không hợp lệ"))
            else -> {
                val token = UUID.randomUUID().toString()
                clientTokens[token] = partner.partnerKey
                logins++
                reply(ex, 200, ok().apply { add("data", JsonObject().apply { addProperty("client_token", token) }) })
            }
        }
    }

    /** App-center calls carry the client token of a login and the partner's API key. */
    private fun authorised(ex: HttpExchange): Boolean {
        val partner = clientTokens[ex.requestHeaders.getFirst("X-Vault-Token") ?: return false] ?: return false
        return partners[partner]?.apiKey == ex.requestHeaders.getFirst("X-API-KEY")
    }

    private fun openMiniApp(ex: HttpExchange) {
        val body = json(ex)
        val partnerKey = body.str("partnerKey")
        val app = apps.firstOrNull { it.key == body.str("miniAppKey") }
        val version = body.str("versionCode")
        when {
            partners[partnerKey] == null -> reply(ex, 200, status("MAC-070", "Partner Key không tồn tại"))
            clientTokens[ex.requestHeaders.getFirst("X-Vault-Token")] != partnerKey ->
                reply(ex, 200, status("MAC-076", "Partner_key không hợp lệ"))
            app == null -> reply(ex, 200, status("MAC-078", "MiniApp Key không tồn tại"))
            app.status == 0 -> reply(ex, 200, status("MAC-021", "Mini App đã bị xóa"))
            version != null && version !in app.versions -> reply(ex, 200, status("MAC-090", "MiniApp yêu cầu mở không hợp lệ"))
            else -> reply(ex, 200, ok().apply { add("data", manifest(app, version ?: app.versions.last())) })
        }
    }

    private fun list(ex: HttpExchange, query: Map<String, String>) {
        val wanted = apps.filter { app -> query["status"]?.let { it.toInt() == app.status } ?: true }
        val size = query["size"]?.toInt() ?: 20
        val page = query["page"]?.toInt() ?: 0
        val content = JsonArray().apply {
            wanted.drop(page * size).take(size).forEach { add(manifest(it, it.versions.last())) }
        }
        val totalPages = (wanted.size + size - 1) / size
        val data = JsonObject().apply {
            add("content", content)
            add("pageable", JsonObject().apply {
                addProperty("pageNumber", page); addProperty("pageSize", size); addProperty("offset", page * size)
                addProperty("paged", true); addProperty("unpaged", false)
            })
            addProperty("totalPages", totalPages)
            addProperty("totalElements", wanted.size)
            addProperty("numberOfElements", content.size())
            addProperty("number", page)
            addProperty("size", size)
            addProperty("first", page == 0)
            addProperty("last", page >= totalPages - 1)
            addProperty("empty", content.isEmpty)
        }
        reply(ex, 200, ok().apply { add("data", data) })
    }

    private fun version(ex: HttpExchange, id: Int, version: String) {
        val app = apps.firstOrNull { it.id == id }
        when {
            app == null -> reply(ex, 200, status("MAC-078", "MiniApp Key không tồn tại"))
            version !in app.versions -> reply(ex, 200, status("MAC-090", "MiniApp yêu cầu mở không hợp lệ"))
            else -> reply(ex, 200, ok().apply { add("data", manifest(app, version)) })
        }
    }

    private fun manifest(app: App, version: String) = JsonObject().apply {
        addProperty("miniAppId", app.id)
        addProperty("miniAppKey", app.key)
        addProperty("version", version)
        addProperty("miniAppName", app.name)
        addProperty("status", app.status)
        addProperty("domain", url.trimEnd('/'))
        addProperty("startUrl", "${url}apps/${app.key}/$version/index.html")
        addProperty("exchangeKey", app.exchangeKey)
        add("attribute", JsonObject().apply {
            addProperty("colorCode", app.colorCode); addProperty("highlightText", app.name)
            addProperty("integrationPartnerId", app.id); addProperty("integrationPartnerAttributeId", app.id)
            addProperty("termAndConditionsText", "Điều khoản sử dụng ${app.name}")
            addProperty("termsLink", "${url}apps/${app.key}/terms.html")
        })
        add("permissions", JsonArray().apply {
            app.permissions.forEach { p ->
                add(JsonObject().apply {
                    addProperty("id", p.id); addProperty("code", p.code); addProperty("type", p.type)
                    addProperty("approvalType", p.approvalType); addProperty("title", p.title)
                    addProperty("name", p.title); addProperty("description", p.title)
                })
            }
        })
    }

    private fun permissions(ex: HttpExchange, customer: String, miniAppId: Int, confirm: Boolean, query: Map<String, String>) {
        val app = apps.firstOrNull { it.id == miniAppId }
            ?: return reply(ex, 200, status("MAC-078", "MiniApp Key không tồn tại"))
        val known = app.permissions.map { it.id }.toSet()
        val consent = consents.getOrPut("$customer/$miniAppId") { ConcurrentHashMap() }
        if (confirm) {
            val asked = json(ex).getAsJsonArray("permissions")?.map { it.asJsonObject } ?: emptyList()
            if (asked.any { it.get("permissionId").asInt !in known }) {
                return reply(ex, 200, status("MAC-090", "Quyền không thuộc mini app"))
            }
            asked.forEach { consent[it.get("permissionId").asInt] = it.get("isGranted").asBoolean }
            return reply(ex, 200, ok())
        }
        val ids = query["permissionIds"].orEmpty().split(",").filter { it.isNotBlank() }.map { it.trim().toInt() }
        reply(ex, 200, ok().apply {
            add("data", JsonArray().apply {
                ids.filter { it in known }.forEach { id ->
                    add(JsonObject().apply { addProperty("permissionId", id); addProperty("isGranted", consent[id] == true) })
                }
            })
        })
    }

    /** The mini app's start page: the page side of the bridge is played by the tests. */
    private fun page(ex: HttpExchange, key: String, version: String) {
        val app = apps.firstOrNull { it.key == key && version in it.versions }
            ?: return text(ex, 404, "text/html", "<html><body>No mini app $key $version</body></html>")
        text(ex, 200, "text/html", """
            <html><head><title>${app.name}</title></head><body><h1>${app.name} $version</h1>
            <script>
              window.miniappSdkToWebview = function (data) { document.body.append(JSON.stringify(data)); };
            </script></body></html>""".trimIndent())
    }

    // --- key exchange -----------------------------------------------------------------------

    private fun initiate(ex: HttpExchange) {
        var private: BigInteger
        do private = BigInteger(P.bitLength() - 1, random) while (private < BigInteger.TWO)
        pendingDh[bearer(ex)] = private
        reply(ex, 200, ok().apply {
            add("data", JsonObject().apply {
                addProperty("publicKey", Base64.getEncoder().encodeToString(G.modPow(private, P).unsigned()))
                addProperty("p", P.toString(16))
                addProperty("g", G.toInt())
            })
        })
    }

    private fun exchange(ex: HttpExchange) {
        val private = pendingDh.remove(bearer(ex))
            ?: return reply(ex, 400, status("400", "No key exchange initiated"))
        val clientKey = json(ex).str("publicKey")
        val client = try {
            BigInteger(1, Base64.getDecoder().decode(clientKey))
        } catch (e: Exception) {
            null
        }
        if (client == null || client < BigInteger.TWO || client > P - BigInteger.TWO) {
            return reply(ex, 400, status("400", "Invalid public key"))
        }
        val secret = client.modPow(private, P)
        sharedKeys[bearer(ex)] =
            Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(secret.unsigned()))
        exchanges++
        reply(ex, 200, ok().apply { addProperty("data", clientKey) })
    }

    private fun bearer(ex: HttpExchange) = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ").orEmpty()

    // --- tracking ---------------------------------------------------------------------------

    private fun capture(ex: HttpExchange) {
        val bytes = ex.requestBody.readBytes()
        val body = if ("gzip".equals(ex.requestHeaders.getFirst("Content-Encoding"), true))
            GZIPInputStream(bytes.inputStream()).readBytes() else bytes
        val events = try {
            JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonArray
        } catch (e: Exception) {
            return reply(ex, 400, status("400", "Not a JSON array of events"))
        }
        events.forEach { trackedEvents.add(it.asJsonObject) }
        reply(ex, 200, ok())
    }

    private fun adjust(ex: HttpExchange) {
        val form = params(String(ex.requestBody.readBytes(), Charsets.UTF_8))
        if (form["app_token"].isNullOrEmpty() || form["event_token"].isNullOrEmpty()) {
            return text(ex, 400, "application/json", """{"error":"app_token and event_token are required"}""")
        }
        adjustEvents.add(form)
        text(ex, 200, "application/json", """{"status":"OK"}""")
    }

    // --- plumbing ---------------------------------------------------------------------------

    private fun json(ex: HttpExchange): JsonObject = try {
        JsonParser.parseString(String(ex.requestBody.readBytes(), Charsets.UTF_8)).asJsonObject
    } catch (e: Exception) {
        JsonObject()
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate { it.substringBefore("=").decode() to it.substringAfter("=", "").decode() }

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")

    private fun ok() = status("00", "Success")

    private fun status(code: String, message: String) = JsonObject().apply {
        add("status", JsonObject().apply {
            addProperty("code", code); addProperty("message", message); addProperty("displayMessage", message)
        })
    }

    private fun reply(ex: HttpExchange, code: Int, body: JsonObject) = text(ex, code, "application/json", gson.toJson(body))

    private fun text(ex: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun BigInteger.unsigned(): ByteArray =
        toByteArray().let { if (it.size > 1 && it[0] == 0.toByte()) it.copyOfRange(1, it.size) else it }

    companion object {
        /** RFC 3526 group 14 (2048-bit MODP) prime and its generator. */
        val P = BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD" +
                "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED" +
                "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F" +
                "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B" +
                "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510" +
                "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16
        )
        val G: BigInteger = BigInteger.TWO

        /**
         * Starts the platform on 127.0.0.1 with a free port, with the given partners and mini apps
         * (the start runner and the tests register theirs).
         */
        @JvmStatic
        fun start(partners: List<Partner>, apps: List<App>): MiniAppPlatform {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val platform = MiniAppPlatform(server)
            partners.forEach { platform.partners[it.partnerKey] = it }
            platform.apps.addAll(apps)
            server.createContext("/") { ex ->
                try {
                    platform.route(ex)
                } catch (e: Exception) {
                    platform.reply(ex, 500, platform.status("MAC-004", e.toString()))
                } finally {
                    ex.close()
                }
            }
            server.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            server.start()
            return platform
        }
    }
}
