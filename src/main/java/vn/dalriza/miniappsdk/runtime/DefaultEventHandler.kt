/*
 * Connects a mini app running in a WebView with native SDK services. JSON events from the page are
 * parsed with Gson and handled, and each handler answers by evaluating a miniappSdkToWebview(...)
 * call in the page. Login success records the access token and reuses a cached shared key if one
 * is stored; otherwise it runs a two-step key exchange (initiate, then exchange) in coroutines
 * launched on the supplied scope. The token and shared key live in the mutable networkInfo field,
 * which encryptData and decryptData read, so those handlers only answer once both values exist.
 * Every launched job is tracked so that exit can cancel them together.
 */
package vn.dalriza.miniappsdk.runtime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.common.contract.ErrorCode
import vn.dalriza.miniappsdk.common.datastore.getString
import vn.dalriza.miniappsdk.common.datastore.putString
import vn.dalriza.miniappsdk.common.eventmodel.DecryptDataRequest
import vn.dalriza.miniappsdk.common.eventmodel.DecryptDataResponse
import vn.dalriza.miniappsdk.model.DeviceRequest
import vn.dalriza.miniappsdk.model.DeviceResponse
import vn.dalriza.miniappsdk.model.EncryptDataRequest
import vn.dalriza.miniappsdk.common.eventmodel.EncryptDataResponse
import vn.dalriza.miniappsdk.common.eventmodel.EventStatus
import vn.dalriza.miniappsdk.common.eventmodel.ExchangeKeyRequest
import vn.dalriza.miniappsdk.common.eventmodel.ExchangeKeyResponse
import vn.dalriza.miniappsdk.common.eventmodel.LoginSuccessRequest
import vn.dalriza.miniappsdk.common.eventmodel.LoginSuccessResponse
import vn.dalriza.miniappsdk.common.eventmodel.OpenPhoneRequest
import vn.dalriza.miniappsdk.service.keyexchange.data.KeyExchangeRepos
import vn.dalriza.miniappsdk.service.keyexchange.data.remote.KeyInitiateResponse
import vn.dalriza.miniappsdk.shell.miniappsdk.MiniAppSdk
import vn.dalriza.miniappsdk.shell.miniappsdk.NetworkInfo
import vn.dalriza.miniappsdk.util.createDigitalSignature
import vn.dalriza.miniappsdk.util.createPublicKeyAndShareSecret
import vn.dalriza.miniappsdk.util.decrypt
import vn.dalriza.miniappsdk.util.encrypt
import vn.dalriza.miniappsdk.util.exchangeRequestFrom
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.retrofit.util.Toolbox

/**
 * Event handler bound to one WebView. The scope defaults to MainScope, so launched work and
 * WebView calls run on the main thread unless another scope is passed. networkInfo is never
 * changed in place; each update replaces it with a modified copy.
 */
class DefaultEventHandler(
    private val delegate: WebView,
    private val context: Context,
    private val scope: CoroutineScope = MainScope(),
    private var networkInfo: NetworkInfo
) : IEventHandler {

    /**
     * Stays null until loginSuccess runs. Until then, reExchangeKey does nothing and
     * startExchangeKey sends no reply.
     */
    private var keyExchangeRepos: KeyExchangeRepos? = null

    /**
     * Each coroutine launched by this handler is appended here. Entries are removed only when exit
     * cancels and clears the whole list.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Inserts the payload as-is as the call argument. Callers pass Gson output, which is a valid
     * JavaScript object literal, so the script becomes, for example,
     * miniappSdkToWebview({"requestId":"1"}).
     */
    private fun scriptFrom(data: String): String {
        // The payload may carry access tokens or decrypted data, so only its size is logged
        Log.d("miniappSdkToWebview", "payload length: ${data.length}")
        return  "miniappSdkToWebview($data)"
    }


    /**
     * evaluateJavascript passes the callback the JSON-encoded result of the script, and result
     * receives it unchanged.
     */
    override fun sendToWebView(data: String, result: (String) -> Unit) {
        delegate.evaluateJavascript(scriptFrom(data),
            object : ValueCallback<String> {
                override fun onReceiveValue(value: String) {
                    result(value)
                }
            })
    }


    override fun loginSuccess(data: String) {
        // If parsing throws, the request becomes null and the event is dropped without any reply
        // to the page.
        val request: LoginSuccessRequest? = try {
            Gson().fromJson(data, LoginSuccessRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        request?.let {

            // Network info saved by the previous session, if any
            var cachedInfo = {
                val json = NETWORK_INFO.getString("")
                val networkInfo  = try {
                    Gson().fromJson(json, NetworkInfo::class.java)
                }catch (e:Exception){
                    println(e)
                    null
                }
                if(networkInfo != null) {
                    if(networkInfo.header.accessToken.isEmpty() || networkInfo.sharedKey.isEmpty()) {
                        Log.w("miniappSdk", "accessToken or sharedKey in last session is empty, it is not reused")
                    }
                }
                networkInfo?.takeIf { info -> info.header.accessToken.isNotEmpty() && info.sharedKey.isNotEmpty() }
            }.invoke()

            // With no usable cache, the constructor's networkInfo is used, carrying the login
            // token or an empty one.
            if(cachedInfo == null) {
                cachedInfo = networkInfo.copy(
                    header = networkInfo.header.copy(accessToken = it.data?.auth?.accessToken ?: "")
                )
            }

            // The login token overrides the cached one when present. For example, if the cache
            // holds token A with key K and the login carries token B, the result is B with K. If
            // the login carries no auth, A is kept.
            networkInfo = cachedInfo.copy(
                header = cachedInfo.header.copy(accessToken = it.data?.auth?.accessToken ?: cachedInfo.header.accessToken)
            )
            // The token provider receives the login token, or an empty string when the login
            // carries none.
            MiniAppSdk.sdkContainer.tokenProvider.setToken(it.data?.auth?.accessToken ?: "")
            keyExchangeRepos = MiniAppSdk.sdkContainer.provideKeyExchangeRepos()
            // A non-empty shared key, usually restored from the cache, lets login complete with
            // SDK000 without any network exchange.
            if(networkInfo.sharedKey.isNotEmpty()) {
                val successResponse = LoginSuccessResponse(
                    responseId = Toolbox.getOrderId(),
                    requestId = it.requestId,
                    event = it.event,
                    sender = "MINIAPP_SDK",
                    eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
                )
                delegate.evaluateJavascript(scriptFrom(Gson().toJson(successResponse)), DefaultExceptHandler())
                return
            }

            // With no key, the handler starts a fresh exchange. An Error outcome replies with
            // SDK200. A Success with a null body or null data, or any other outcome, leaves the
            // page without a reply.
            jobs += scope.launch {
                val initiateResponse = keyExchangeRepos!!.initiate()
                when(initiateResponse) {
                    is VDONetworkResponse.Success -> {
                        initiateResponse.body?.data?.let {data ->
                            startExchangeKey(it, data)
                        }
                    }
                    is VDONetworkResponse.Error -> {
                        sendExchangeKeyError(it, initiateResponse.message)
                    }
                    else -> {
                        println(initiateResponse)
                    }
                }
            }

        }
    }

    /**
     * Builds an SDK200 status carrying the server message in realMsg and sends it as a login
     * response. The requestId and event are echoed so the page can match the reply to its request.
     */
    private fun sendExchangeKeyError(loginSuccessRequest: LoginSuccessRequest, errMsg: String) {
        EventStatus.fromCode(ErrorCode.SDK200).apply {
            this.realMsg = errMsg
            val response = LoginSuccessResponse(
                responseId = Toolbox.getOrderId(),
                requestId = loginSuccessRequest.requestId,
                event = loginSuccessRequest.event,
                sender = "MINIAPP_SDK",
                eventStatus = this
            )
            delegate.evaluateJavascript(scriptFrom(Gson().toJson(response)), DefaultExceptHandler())
        }
    }

    /**
     * Same as the login variant, but it answers an ExchangeKeyRequest with an ExchangeKeyResponse.
     */
    private fun sendExchangeKeyError(exchangeKeyRequest: ExchangeKeyRequest, errMsg: String) {
        EventStatus.fromCode(ErrorCode.SDK200).apply {
            this.realMsg = errMsg
            val response = ExchangeKeyResponse(
                responseId = Toolbox.getOrderId(),
                requestId = exchangeKeyRequest.requestId,
                event = exchangeKeyRequest.event,
                sender = "MINIAPP_SDK",
                eventStatus = this
            )
            delegate.evaluateJavascript(scriptFrom(Gson().toJson(response)), DefaultExceptHandler())
        }
    }


    /**
     * Derives a local public key and shared secret from the server's publicKey, p and g (g is
     * turned into a string), then posts them through exchange. If the data is not valid or the
     * repository is missing, nothing is sent. The non-null assertions throw if publicKey, p or g
     * is null.
     */
    private fun startExchangeKey(request: LoginSuccessRequest, data: KeyInitiateResponse.Data) {
        if(data.isValid() && keyExchangeRepos != null) {
            val response = createPublicKeyAndShareSecret(data.publicKey!!, data.p!!, "${data.g!!}")

            jobs += scope.launch {
                when(val exchangeResponse = keyExchangeRepos!!.exchange(exchangeRequestFrom(response))) {
                    is VDONetworkResponse.Success -> {
                        // The key is saved to NETWORK_INFO so a later loginSuccess can reuse it.
                        // If sharedSecretKey is null, success is still reported and no key is
                        // stored.
                        response.sharedSecretKey?.let {
                            networkInfo = networkInfo.copy(
                                sharedKey = it
                            )
                            NETWORK_INFO.putString(Gson().toJson(networkInfo))
                        }
                        val successResponse = LoginSuccessResponse(
                            responseId = Toolbox.getOrderId(),
                            requestId = request.requestId,
                            event = request.event,
                            sender = "MINIAPP_SDK",
                            eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
                        )

                        this@DefaultEventHandler.delegate.evaluateJavascript(
                            scriptFrom(Gson().toJson(successResponse)),
                            DefaultExceptHandler()
                        )
                    }
                    is VDONetworkResponse.Error -> {
                        sendExchangeKeyError(request, exchangeResponse.message)
                    }
                    else -> {

                    }
                }
            }
        }
    }


    /**
     * Runs the same exchange steps as the login variant, but replies with an ExchangeKeyResponse
     * for the request passed in by reExchangeKey.
     */
    private fun startExchangeKey(request: ExchangeKeyRequest, data: KeyInitiateResponse.Data) {
        if(data.isValid() && keyExchangeRepos != null) {
            val response = createPublicKeyAndShareSecret(data.publicKey!!, data.p!!, "${data.g!!}")

            jobs += scope.launch {
                when(val exchangeResponse = keyExchangeRepos!!.exchange(exchangeRequestFrom(response))) {
                    is VDONetworkResponse.Success -> {
                        response.sharedSecretKey?.let {
                            networkInfo = networkInfo.copy(
                                sharedKey = it
                            )
                            NETWORK_INFO.putString(Gson().toJson(networkInfo))
                        }
                        val successResponse = ExchangeKeyResponse(
                            responseId = Toolbox.getOrderId(),
                            requestId = request.requestId,
                            event = request.event,
                            sender = "MINIAPP_SDK",
                            eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
                        )

                        this@DefaultEventHandler.delegate.evaluateJavascript(
                            scriptFrom(Gson().toJson(successResponse)),
                            DefaultExceptHandler()
                        )
                    }
                    is VDONetworkResponse.Error -> {
                        sendExchangeKeyError(request, exchangeResponse.message)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Each `?: return` ends the call with no reply to the page: a parse failure, an empty shared
     * key, an empty encryption result or an empty access token. On success, request.data is
     * serialized to JSON, encrypted with the shared key and signed. The page then gets the
     * ciphertext, the signature and the token.
     */
    override fun encryptData(data: String) {
        val request: EncryptDataRequest? = try {
            Gson().fromJson(data, EncryptDataRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        request?.let {
            val encrypted = encrypt(Gson().toJson(request.data), networkInfo.sharedKey.takeIf { it.isNotEmpty() } ?: return).takeIf { it.isNotEmpty() } ?: return

            val headerAccessToken = networkInfo.header.accessToken.takeIf { it.isNotEmpty() } ?: return

            // The signature is computed over the ciphertext, not over the plain JSON.
            val signature = createDigitalSignature(context, encrypted)

            val response = EncryptDataResponse(
                responseId = Toolbox.getOrderId(),
                requestId = request.requestId,
                data = EncryptDataResponse.Data(encrypted, signature),
                token = headerAccessToken,
                eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
            )

            this.delegate.evaluateJavascript(scriptFrom(Gson().toJson(response)), DefaultExceptHandler())
        }

    }

    /**
     * Follows the same early-return rules as encryptData, with one more: a missing or empty
     * encrypted field also ends the call without a reply.
     */
    override fun decryptData(data: String) {
        val request: DecryptDataRequest? = try {
            Gson().fromJson(data, DecryptDataRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        request?.let {
            val encrypted = request.data?.encrypted?.takeIf { it.isNotEmpty() } ?: return
            val decrypted = decrypt(encrypted, networkInfo.sharedKey.takeIf { it.isNotEmpty() } ?: return).takeIf { it.isNotEmpty() } ?: return

            val headerAccessToken = networkInfo.header.accessToken.takeIf { it.isNotEmpty() } ?: return

            // The decrypted text is returned as a parsed JSON tree when possible. For example,
            // {"a":1} reaches the page as an object rather than a quoted string. If parsing
            // throws, the raw string is sent instead.
            val response = DecryptDataResponse(
                responseId = Toolbox.getOrderId(),
                requestId = request?.requestId,
                data = try {JsonParser.parseString(decrypted)}catch (e: Exception){ decrypted },
                token = headerAccessToken,
                eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
            )

            this.delegate.evaluateJavascript(scriptFrom(Gson().toJson(response)), DefaultExceptHandler())
        }
    }

    /**
     * Replies with the IMEI and OS version taken from the networkInfo header, and a fixed os value
     * of "android". The reply's requestId comes from request.id.
     */
    override fun sendDeviceConfig(data: String, result: (String) -> Unit) {
        val request: DeviceRequest? = try {
            Gson().fromJson(data, DeviceRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        request?.let {
            val response = DeviceResponse(
                requestId = request.id,
                event = request.event,
                data = DeviceResponse.Data(
                    imei = networkInfo.header.imei,
                    os = "android",
                    osVersion = networkInfo.header.osVersion
                ),
                sender = "MINIAPP_SDK"
            )

            delegate.evaluateJavascript(scriptFrom(Gson().toJson(response)), object :
                ValueCallback<String> {
                override fun onReceiveValue(value: String) {
                    result(value)
                }
            })
        }
    }

    override fun openPhoneCall(data: String) {
        val request: OpenPhoneRequest? = try {
            Gson().fromJson(data, OpenPhoneRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        request?.let {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            // request.data is appended after "tel:" as given.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${request.data}"))
            context.startActivity(intent)
        }
    }

    /**
     * Works only after loginSuccess has created the repository. The shared key is cleared in
     * memory and in storage before the new exchange starts, so encryptData and decryptData stop
     * replying until it succeeds. If the exchange fails, the key stays empty.
     */
    override fun reExchangeKey(data: String) {
        if(keyExchangeRepos != null) {
            val request: ExchangeKeyRequest? = try {
                Gson().fromJson(data, ExchangeKeyRequest::class.java)
            } catch (e: Exception) {
                println(e)
                null
            }

            if(request != null) {
                networkInfo = networkInfo.copy(
                    sharedKey = ""
                )
                NETWORK_INFO.putString(Gson().toJson(networkInfo))

                jobs += scope.launch {
                    val initiateResponse = keyExchangeRepos!!.initiate()

                    when(initiateResponse) {
                        is VDONetworkResponse.Success -> {
                            initiateResponse.body?.data?.let {data ->
                                startExchangeKey(request, data)
                            }
                        }
                        is VDONetworkResponse.Error -> {
                            sendExchangeKeyError(request, initiateResponse.message)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels the tracked jobs but leaves networkInfo, the repository and the scope itself in
     * place.
     */
    override fun exit() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }


}

/*
 * Holds a network-info key and a Gson parse that returns null on any exception.
 */
const val NETWORK_INFO = "MINI_APP_SDK_NETWORK_INFO"

/**
 * A generic Gson parse whose reified type supplies the target class. Any exception is printed and
 * turned into null.
 */
inline fun <reified T> String.safeParse(): T? = try {
    Gson().fromJson(this, T::class.java)
} catch (err: Exception) {
    println(err)
    null
}
