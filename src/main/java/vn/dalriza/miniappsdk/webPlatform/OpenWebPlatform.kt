/*
 * Bridges requests from a mini-app page in a WebView to native code: each method parses the page's
 * JSON with Gson, acts on it and answers by running miniappSdkToWebview in the page. The mutable
 * networkInfo is the shared session state: loginSuccess and reExchangeKey set it and build the api
 * client from it, startExchangeKey stores the derived sharedKey and persists the result under
 * NETWORK_INFO, and encryptData and decryptData need that key and the access token. So a login or
 * key exchange must finish before the encryption calls reply; unparsable requests or missing state
 * get no reply.
 */
package vn.dalriza.miniappsdk.webPlatform

import com.google.gson.Gson
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.keyexchange.KeyExchange
import vn.dalriza.miniappsdk.keyexchange.KeyInitiateResponse
import vn.dalriza.miniappsdk.keyexchange.provideKeyExchangeImpl
import vn.dalriza.miniappsdk.model.DecryptDataRequest
import vn.dalriza.miniappsdk.model.DecryptDataResponse
import vn.dalriza.miniappsdk.model.DeviceRequest
import vn.dalriza.miniappsdk.model.DeviceResponse
import vn.dalriza.miniappsdk.model.EncryptDataRequest
import vn.dalriza.miniappsdk.model.EncryptDataResponse
import vn.dalriza.miniappsdk.model.ErrorCode
import vn.dalriza.miniappsdk.model.EventStatus
import vn.dalriza.miniappsdk.model.ExchangeKeyRequest
import vn.dalriza.miniappsdk.model.ExchangeKeyResponse
import vn.dalriza.miniappsdk.model.LoginSuccessRequest
import vn.dalriza.miniappsdk.model.LoginSuccessResponse
import vn.dalriza.miniappsdk.model.OpenPhoneRequest
import vn.dalriza.miniappsdk.storage.getString
import vn.dalriza.miniappsdk.storage.putString
import vn.dalriza.miniappsdk.ui.NetworkInfo
import vn.dalriza.miniappsdk.util.createDigitalSignature
import vn.dalriza.miniappsdk.util.createPublicKeyAndShareSecret
import vn.dalriza.miniappsdk.util.decrypt
import vn.dalriza.miniappsdk.util.encrypt
import vn.dalriza.miniappsdk.util.exchangeRequestFrom
import vn.dalriza.retrofit.dto.NetworkResponse
import vn.dalriza.retrofit.util.Toolbox

/**
 * Storage key for the persisted NetworkInfo JSON: written after a successful key exchange and when
 * reExchangeKey clears the key, and read by loginSuccess to restore a session.
 */
const val NETWORK_INFO = "MINI_APP_SDK_NETWORK_INFO"


/**
 * Parses the receiver into T with Gson, printing any exception and returning null instead; reified
 * T lets callers write json.safeParse<Foo>(), but T::class.java carries no type arguments, so
 * generic targets parse without their element types.
 */
inline fun <reified T> String.safeParse(): T? {
    return try {
        val gson = Gson()
        gson.fromJson(this, T::class.java)
    } catch (e: Exception) {
        println(e)
        null
    }
}

/**
 * With the default MainScope, launched blocks run on the main thread, which
 * WebView.evaluateJavascript calls need; each update to networkInfo assigns a new copy rather than
 * changing fields in place.
 */
class OpenWebPlatform constructor(
    private val delegate: WebView,
    private val context: Context,
    private val scope: CoroutineScope = MainScope(),
    private var networkInfo: NetworkInfo
) : WebPlatform {

    /**
     * Set on every loginSuccess and by reExchangeKey only while still unset, so the client keeps
     * the header that networkInfo had when it was built.
     */
    private lateinit var api: KeyExchange

    // Wraps the JSON payload in a call to the web page's callback; the payload may carry tokens, so it is not logged
    private fun scriptFrom(data: String): String {
        return "miniappSdkToWebview($data)"
    }

    /**
     * Replies to an exchange-key request with the SDK200-based status whose realMsg holds the
     * network error text, echoing requestId and event so the page can match the answer to its
     * request.
     */
    private fun sendExchangeKeyError(exchangeKeyRequest: ExchangeKeyRequest, errMsg: String) {
        val exchangeKeyResponse = ExchangeKeyResponse(
            responseId = Toolbox.getOrderId(),
            requestId = exchangeKeyRequest.requestId,
            event = exchangeKeyRequest.event,
            eventStatus = EventStatus.fromCode(ErrorCode.SDK200).apply { realMsg = errMsg },
            "MINIAPP_SDK"
        )
        val responseStr = Gson().toJson(exchangeKeyResponse)
        delegate.evaluateJavascript(scriptFrom(responseStr), DefaultExceptHandler())
    }

    /**
     * Same error reply for a login request; LoginSuccessRequest carries its id in id rather than
     * requestId, and the sender argument comes before eventStatus here.
     */
    private fun sendExchangeKeyError(loginSuccessRequest: LoginSuccessRequest, errMsg: String) {
        val loginSuccessResponse = LoginSuccessResponse(
            responseId = Toolbox.getOrderId(),
            requestId = loginSuccessRequest.id,
            event = loginSuccessRequest.event,
            "MINIAPP_SDK",
            eventStatus = EventStatus.fromCode(ErrorCode.SDK200).apply { realMsg = errMsg }
        )
        val responseStr = Gson().toJson(loginSuccessResponse)
        delegate.evaluateJavascript(scriptFrom(responseStr), DefaultExceptHandler())
    }

    /**
     * Runs the client side of a re-exchange: an invalid initiate payload ends it with no reply,
     * otherwise key material is derived from the server's publicKey, p and g on the calling thread
     * and the exchange call runs in scope.
     */
    private fun startExchangeKey(request: ExchangeKeyRequest, data: KeyInitiateResponse.Data) {
        if (!data.isValid) {
            return
        }

        val prvSender = createPublicKeyAndShareSecret(data.publicKey!!, data.p!!, "${data.g!!}")

        scope.launch {
            val exchangeRequest = exchangeRequestFrom(prvSender)
            when (val response = api.exchange(exchangeRequest)) {
                is NetworkResponse.Success -> {
                    // The secret is stored in memory and persisted only if one was derived; the
                    // success reply below is sent either way.
                    prvSender.sharedSecretKey?.let {
                        networkInfo = networkInfo.copy(
                            sharedKey = it
                        )
                        val networkInfoStr = Gson().toJson(networkInfo)
                        NETWORK_INFO.putString(networkInfoStr)
                    }
                    val exchangeKeyResponse = ExchangeKeyResponse(
                        responseId = Toolbox.getOrderId(),
                        requestId = request.requestId,
                        event = request.event,
                        eventStatus = EventStatus.fromCode(ErrorCode.SDK000),
                        "MINIAPP_SDK"
                    )
                    val response = Gson().toJson(exchangeKeyResponse)
                    delegate.evaluateJavascript(scriptFrom(response), DefaultExceptHandler())
                }
                is NetworkResponse.Error -> {
                    sendExchangeKeyError(request, response.getMessage())
                }
            }
        }
    }

    /**
     * Login variant of the exchange above; it differs only in answering with a
     * LoginSuccessResponse built from the login request's id and event.
     */
    private fun startExchangeKey(request: LoginSuccessRequest, data: KeyInitiateResponse.Data) {
        if (!data.isValid) {
            return
        }

        val prvSender = createPublicKeyAndShareSecret(data.publicKey!!, data.p!!, "${data.g!!}")

        scope.launch {
            val exchangeRequest = exchangeRequestFrom(prvSender)
            when (val response = api.exchange(exchangeRequest)) {
                is NetworkResponse.Success -> {
                    prvSender.sharedSecretKey?.let {
                        networkInfo = networkInfo.copy(
                            sharedKey = it
                        )
                        val networkInfoStr = Gson().toJson(networkInfo)
                        NETWORK_INFO.putString(networkInfoStr)
                    }
                    val loginSuccessResponse = LoginSuccessResponse(
                        responseId = Toolbox.getOrderId(),
                        requestId = request.id,
                        event = request.event,
                        "MINIAPP_SDK",
                        eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
                    )
                    val response = Gson().toJson(loginSuccessResponse)
                    delegate.evaluateJavascript(scriptFrom(response), DefaultExceptHandler())
                }
                is NetworkResponse.Error -> {
                    sendExchangeKeyError(request, response.getMessage())
                }
            }
        }
    }

    /**
     * Decrypts data.encrypted with the session sharedKey and returns it with the access token; a
     * parse failure, empty ciphertext, missing key, empty result or missing token each ends the
     * call with no reply.
     */
    override fun decryptData(data: String) {
        val req = try {
            Gson().fromJson(data, DecryptDataRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        if (req == null) return
        val encryptedData = req.data?.encrypted ?: ""
        if (encryptedData.isEmpty()) return
        if (networkInfo.sharedKey.isEmpty()) return
        val decryptedData = decrypt(encryptedData, networkInfo.sharedKey)
        if (decryptedData.isEmpty()) return
        if (networkInfo.header.accessToken.isEmpty()) return
        val response = DecryptDataResponse(
            responseId = Toolbox.getOrderId(),
            requestId = req.requestId,
            data = try {
                JsonParser.parseString(decryptedData)
            } catch (e: Exception) {
                decryptedData
            },
            token = networkInfo.header.accessToken,
            eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
        )
        val responseStr = Gson().toJson(response)
        delegate.evaluateJavascript(scriptFrom(responseStr), DefaultExceptHandler())
    }

    /**
     * Encrypts the request's data field with the sharedKey and signs the ciphertext, replying with
     * ciphertext, signature and access token; as in decryptData, any missing piece ends the call
     * with no reply.
     */
    override fun encryptData(data: String) {
        val req = try {
            Gson().fromJson(data, EncryptDataRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        if (req == null) return
        // The ciphertext covers data as Gson re-serializes it, not the page's original text; a
        // missing data field serializes to the JSON literal null.
        val reqDataStr = Gson().toJson(req.data)
        if (networkInfo.sharedKey.isEmpty()) return
        val encryptData = encrypt(reqDataStr, networkInfo.sharedKey)
        if (encryptData.isEmpty()) return
        if (networkInfo.header.accessToken.isEmpty()) return
        val signature = createDigitalSignature(context, encryptData)
        val response = EncryptDataResponse(
            responseId = Toolbox.getOrderId(),
            requestId = req.requestId,
            token = networkInfo.header.accessToken,
            data = EncryptDataResponse.Data(encryptData, signature),
            eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
        )

        val responseStr = Gson().toJson(response)
        delegate.evaluateJavascript(scriptFrom(responseStr), DefaultExceptHandler())
    }

    override fun exit() {

    }

    override fun loginSuccess(data: String) {
        val request = try {
            Gson().fromJson(data, LoginSuccessRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        if (request == null) return
        // A stored session is reused as is; otherwise the access token from the request starts a new key exchange
        val savedNetworkInfoJson = NETWORK_INFO.getString("")
        var sessionNetworkInfo = try {
            Gson().fromJson(savedNetworkInfoJson, NetworkInfo::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        if (sessionNetworkInfo != null) {
            // A saved session lacking either the token or the key is discarded, for example the
            // copy that reExchangeKey stores with sharedKey cleared.
            if (sessionNetworkInfo.header.accessToken.isEmpty() || sessionNetworkInfo.sharedKey.isEmpty()) {
                sessionNetworkInfo = null
            }
        }
        if (sessionNetworkInfo == null) {
            // The fallback copies the in-memory networkInfo, so a sharedKey already held in memory
            // survives and the exchange below is skipped.
            sessionNetworkInfo = networkInfo.copy(
                header = networkInfo.header.copy(
                    accessToken = request.data?.auth?.accessToken ?: ""
                )
            )
        }

        networkInfo = sessionNetworkInfo
        // The client is rebuilt only after networkInfo is final, so its requests carry this
        // session's header and token.
        api = provideKeyExchangeImpl(networkInfo)
        // With a key already present the login is answered at once, without contacting the server.
        if (networkInfo.sharedKey.isNotEmpty()) {
            val loginSuccessResponse = LoginSuccessResponse(
                responseId = Toolbox.getOrderId(),
                requestId = request.id,
                event = request.event,
                "MINIAPP_SDK",
                eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
            )
            val response = Gson().toJson(loginSuccessResponse)
            delegate.evaluateJavascript(scriptFrom(response), DefaultExceptHandler())
            return
        }
        scope.launch {
            // A successful initiate without a data body sends nothing to the page; results that
            // are neither success nor error are only printed.
            when (val response = api.initiate()) {
                is NetworkResponse.Success -> {
                    response.body?.data?.let {
                        startExchangeKey(request, it)
                    }
                }
                is NetworkResponse.Error -> {
                    sendExchangeKeyError(request, response.getMessage())
                }
                else -> {
                    println(response)
                }
            }
        }
    }

    override fun openPhoneCall(data: String) {
        val req = try {
            Gson().fromJson(data, OpenPhoneRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        if (req == null) return
        // The request's data is placed after tel: unchanged; ACTION_DIAL opens the dialer with the
        // number filled in and does not place the call.
        val uri = Uri.parse("tel:${req.data}")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        context.startActivity(intent)
    }

    override fun reExchangeKey(data: String) {
        val req = try {
            Gson().fromJson(data, ExchangeKeyRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        if (req == null) return
        // Keeps a client already built by loginSuccess, together with its header.
        if (!::api.isInitialized) {
            api = provideKeyExchangeImpl(networkInfo)
        }
        // The old key is cleared in memory and storage before the network call, so encryptData and
        // decryptData stop replying, and a later loginSuccess cannot restore the old key, until a
        // new exchange succeeds.
        networkInfo = networkInfo.copy(
            sharedKey = ""
        )
        val networkInfoStr = Gson().toJson(networkInfo)
        NETWORK_INFO.putString(networkInfoStr)

        scope.launch {
            when (val response = api.initiate()) {
                is NetworkResponse.Success -> {
                    response.body?.data?.let {
                        startExchangeKey(req, it)
                    }
                }
                is NetworkResponse.Error -> {
                    sendExchangeKeyError(req, response.getMessage())
                }
            }
        }
    }

    /**
     * Answers with imei and osVersion from networkInfo and os fixed to android; result receives
     * the page script's return value as the WebView's JSON-encoded string, and is never called
     * when parsing fails.
     */
    override fun sendDeviceConfig(data: String, result: (String) -> Unit) {
        val req = try {
            Gson().fromJson(data, DeviceRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        if (req == null) return
        val response = DeviceResponse(
            requestId = req.id,
            event = req.event,
            data = DeviceResponse.Data(
                imei = networkInfo.header.imei,
                os = "android",
                osVersion = networkInfo.header.osVersion
            ),
            sender = "MINIAPP_SDK"
        )
        val responseStr = Gson().toJson(response)

        delegate.evaluateJavascript(scriptFrom(responseStr)) { value ->
            result(value)
        }
    }

    override fun sendToWebView(data: String, result: (String) -> Unit) {
        // data is inserted into the script unescaped, so it must be a valid script expression; for
        // example {"a":1} runs miniappSdkToWebview({"a":1}).
        delegate.evaluateJavascript(scriptFrom(data)) { value ->
            result(value)
        }
    }
}
