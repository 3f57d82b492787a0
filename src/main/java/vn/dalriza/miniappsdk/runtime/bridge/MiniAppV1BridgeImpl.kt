/*
 * Handles JSON requests from a mini-app WebView and answers each one through
 * miniAppBridgeExecutor.sendToWebView. Each public entry point parses its payload with Gson and
 * returns without replying when parsing fails. loginSuccess either reuses the stored shared key or
 * runs a key agreement (initiate, then exchange) through KeyExchangeRepos. The networkInfo field,
 * which holds the access token and shared key, is the state that encryptData and decryptData read.
 * loginSuccess must run before reExchangeKey, because only loginSuccess assigns keyExchangeRepos.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.common.contract.ErrorCode
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.gson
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
import vn.dalriza.miniappsdk.common.eventmodel.TrackingInfo
import vn.dalriza.miniappsdk.common.storage.MiniAppCache
import vn.dalriza.miniappsdk.runtime.NETWORK_INFO
import vn.dalriza.miniappsdk.service.keyexchange.data.KeyExchangeRepos
import vn.dalriza.miniappsdk.service.keyexchange.data.remote.KeyInitiateResponse
import vn.dalriza.miniappsdk.service.tracking.repo.MiniAppTrackingRepository
import vn.dalriza.miniappsdk.shell.miniappsdk.MiniAppSdk
import vn.dalriza.miniappsdk.shell.miniappsdk.NetworkInfo
import vn.dalriza.miniappsdk.util.createDigitalSignature
import vn.dalriza.miniappsdk.util.createPublicKeyAndShareSecret
import vn.dalriza.miniappsdk.util.decrypt
import vn.dalriza.miniappsdk.util.encrypt
import vn.dalriza.miniappsdk.util.exchangeRequestFrom
import vn.dalriza.miniappsdk.util.getLocalIPv4
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.retrofit.util.Toolbox
import java.net.URL

/**
 * Bridge for the v1 event set: each public method takes the raw JSON string of one WebView event,
 * and replies are tied to the request through its requestId.
 */
internal class MiniAppV1BridgeImpl(
    private val miniAppBridgeExecutor: MiniAppBridgeExecutor,
    private val miniApp: MiniApp,
    private val activity: WeakReference<FragmentActivity>?,
    private val hostAppBridge: HostAppBridge?,
    private val scope: CoroutineScope,
) {
    /**
     * Assigned only in loginSuccess. startExchangeKey and reExchangeKey check isInitialized and
     * return silently if it has not been assigned.
     */
    private lateinit var keyExchangeRepos: KeyExchangeRepos
    /**
     * Replaced on every tracking event, because each event may carry its own base URL.
     */
    private lateinit var miniAppTrackingRepo: MiniAppTrackingRepository
    /**
     * The current session: header fields (accessToken, imei, osVersion) and sharedKey.
     * loginSuccess replaces it, and a successful key exchange updates its sharedKey.
     */
    private var networkInfo: NetworkInfo

    init {
        networkInfo = miniApp.config.networkInfo ?: NetworkInfo.default
    }

    fun exit() {

    }

    /**
     * Decides between an immediate success reply and a full key exchange. The stored key is reused
     * only when the same non-empty msisdn completed an exchange last time and the session has a
     * shared key.
     */
    fun loginSuccess(data: String) {
        val loginSuccessRequest: LoginSuccessRequest? = try {
            Gson().fromJson(data, LoginSuccessRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }

        // Malformed login JSON gets no reply, and no token or key state changes.
        if (loginSuccessRequest == null) return

        // Load the network info cached by the last session
        val lastSession = NETWORK_INFO.getString("")
        // This cache is the JSON that the exchange paths and reExchangeKey persist with putString.
        // Unparseable content yields null, and config.networkInfo is then used instead.
        val lastLoggedInNetworkInfo = try {
            Gson().fromJson(lastSession, NetworkInfo::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        lastLoggedInNetworkInfo?.let {
            // A cached session without an access token or shared key falls through to a key re-exchange
            if (it.header.accessToken.isEmpty() || it.sharedKey.isEmpty()) {
                println("accessToken or sharedKey in last session is empty")
            }
        }

        // Written with the msisdn only after the login-flavoured exchange succeeds, and blanked
        // before each login re-exchange starts.
        val lastLoggedInNumber = "last_logged_in_number_key".getString("")

        val initRequest = miniApp.config.initRequest
        val currentLoggedInNumber = initRequest?.data?.external?.generalInfo?.msisdn ?: ""

        // Example: stored "0901" and current "0901" gives true. Current "" is always false, so a
        // missing msisdn forces a key exchange.
        val isSessionStillValid = currentLoggedInNumber == lastLoggedInNumber && currentLoggedInNumber.isNotEmpty()

        val networkInfo = miniApp.config.networkInfo
        // Without a configured networkInfo the method stops here, before any token is set, and
        // sends no reply.
        networkInfo ?: return

        // prefer the cached last session if there is one
        this.networkInfo = if (lastLoggedInNetworkInfo == null) networkInfo else lastLoggedInNetworkInfo

        // The token from the login payload always overrides the cached token. A missing token
        // becomes empty, and encryptData and decryptData then return without replying.
        this.networkInfo = this.networkInfo.copy(
            header = this.networkInfo.header.copy(accessToken = loginSuccessRequest.data?.auth?.accessToken ?: "")
        )

        // The SDK-wide token provider receives the same token that is stored in
        // networkInfo.header.
        MiniAppSdk.sdkContainer.tokenProvider.setToken(loginSuccessRequest.data?.auth?.accessToken ?: "")

        // First and only assignment, so reExchangeKey stays a no-op until a login has reached this
        // point.
        keyExchangeRepos = MiniAppSdk.sdkContainer.provideKeyExchangeRepos()

        // if sharedKey and the last session is valid, no need to re-exchange key
        if (this.networkInfo.sharedKey.isNotEmpty() && isSessionStillValid) {
            // Fast path: the reply is SDK000 with no network call, and sender marks the message as
            // coming from the SDK.
            val loginSuccessResponse = LoginSuccessResponse(
                responseId = Toolbox.getOrderId(),
                requestId = loginSuccessRequest.requestId,
                event = loginSuccessRequest.event,
                sender = "MINIAPP_SDK",
                eventStatus = EventStatus.fromCode(ErrorCode.SDK000),
            )
            // Send success response back to WebView
            miniAppBridgeExecutor.sendToWebView(data = gson.toJson(loginSuccessResponse))
        } else {
            // else, re-exchange key
            // clear last logged in number until the key exchange succeeds
            "last_logged_in_number_key".putString("")
            // The initiate call runs on the injected scope. Each branch either hands off to
            // startExchangeKey or reports SDK200 to the WebView.
            scope.launch {
                val initResponse = keyExchangeRepos.initiate()

                if (initResponse is VDONetworkResponse.Success<*>) {
                    // A Success whose body is not a KeyInitiateResponse, or has null data, is
                    // reported as an invalid initiation response.
                    val body = initResponse.body as? KeyInitiateResponse
                    if (body?.data != null) {
                        startExchangeKey(loginSuccessRequest, body.data)
                    } else {
                        sendExchangeKeyError(loginSuccessRequest, "Invalid key initiation response")
                    }
                } else if (initResponse is VDONetworkResponse.Error) {
                    sendExchangeKeyError(loginSuccessRequest, initResponse.message)
                } else {
                    // Any other response type is logged and reported with the same generic
                    // message.
                    println(initResponse)
                    sendExchangeKeyError(loginSuccessRequest, "Invalid key initiation response")
                }
            }
        }
    }

    /**
     * Failure reply for the login flow: SDK200 status, with the underlying message stored in
     * realMsg.
     */
    private fun sendExchangeKeyError(loginSuccessRequest: LoginSuccessRequest, errMsg: String) {
        val loginSuccessResponse = LoginSuccessResponse(
            responseId = Toolbox.getOrderId(),
            requestId = loginSuccessRequest.requestId,
            event = loginSuccessRequest.event,
            sender = "MINIAPP_SDK",
            eventStatus = EventStatus.fromCode(ErrorCode.SDK200).apply { realMsg = errMsg },
        )
        miniAppBridgeExecutor.sendToWebView(data = gson.toJson(loginSuccessResponse))
    }

    /**
     * Same failure reply as above, but shaped as an ExchangeKeyResponse for requests made through
     * reExchangeKey.
     */
    private fun sendExchangeKeyError(exchangeKeyRequest: ExchangeKeyRequest, errMsg: String) {
        val exchangeKeyResponse = ExchangeKeyResponse(
            responseId = Toolbox.getOrderId(),
            requestId = exchangeKeyRequest.requestId,
            event = exchangeKeyRequest.event,
            eventStatus = EventStatus.fromCode(ErrorCode.SDK200).apply { realMsg = errMsg },
            sender = "MINIAPP_SDK",
        )
        miniAppBridgeExecutor.sendToWebView(data = gson.toJson(exchangeKeyResponse))
    }

    /**
     * Login-flavoured exchange. If initData.isValid() fails or the repository is unassigned, it
     * returns with no reply. The non-null assertions below rely on isValid() having passed.
     */
    private fun startExchangeKey(loginSuccessRequest: LoginSuccessRequest, initData: KeyInitiateResponse.Data) {
        if (!initData.isValid() || !this::keyExchangeRepos.isInitialized) return
        // Derives a local key pair and shared secret from the server's public key and p, with g
        // passed as a string. The exchange request then carries the local public part.
        val exchangeKeyResult = createPublicKeyAndShareSecret(
            peerPublicKey = initData.publicKey!!,
            keyExchangeP = initData.p!!,
            keyExchangeG = "${initData.g!!}",
        )

        scope.launch {
            val exchangeResponse = keyExchangeRepos.exchange(data = exchangeRequestFrom(exchangeKeyResult))

            if (exchangeResponse is VDONetworkResponse.Success<*>) {
                val sharedSecret = exchangeKeyResult.sharedSecretKey
                // Only a non-null secret replaces sharedKey. It is persisted right away, so the
                // next loginSuccess can reuse it from the cache.
                sharedSecret?.let {
                    val newNetworkInfo = networkInfo.copy(sharedKey = it)
                    networkInfo = newNetworkInfo

                    // Persist network info with the new shared key once the server accepted it
                    val networkInfoJson = Gson().toJson(networkInfo)
                    NETWORK_INFO.putString(networkInfoJson)
                }
                // update last logged in number
                "last_logged_in_number_key".putString(miniApp.config.initRequest?.data?.external?.generalInfo?.msisdn ?: "")
                // Success is reported only after the server accepted the exchange and the msisdn
                // marker was written.
                val loginSuccessResponse = LoginSuccessResponse(
                    responseId = Toolbox.getOrderId(),
                    requestId = loginSuccessRequest.requestId,
                    event = loginSuccessRequest.event,
                    sender = "MINIAPP_SDK",
                    eventStatus = EventStatus.fromCode(ErrorCode.SDK000),
                )
                // Send success response back to WebView
                miniAppBridgeExecutor.sendToWebView(data = gson.toJson(loginSuccessResponse))
            } else if (exchangeResponse is VDONetworkResponse.Error) {
                sendExchangeKeyError(loginSuccessRequest, exchangeResponse.message)
            }
        }
    }


    /**
     * Same exchange as the login overload, but it replies with an ExchangeKeyResponse and leaves
     * the last-logged-in number untouched.
     */
    private fun startExchangeKey(exchangeKeyRequest: ExchangeKeyRequest, initData: KeyInitiateResponse.Data) {
        if (!initData.isValid() || !this::keyExchangeRepos.isInitialized) return
        val exchangeKeyResult = createPublicKeyAndShareSecret(
            peerPublicKey = initData.publicKey!!,
            keyExchangeP = initData.p!!,
            keyExchangeG = "${initData.g!!}",
        )

        scope.launch {
            val exchangeResponse = keyExchangeRepos.exchange(data = exchangeRequestFrom(exchangeKeyResult))

            if (exchangeResponse is VDONetworkResponse.Success<*>) {
                val sharedSecret = exchangeKeyResult.sharedSecretKey
                sharedSecret?.let {
                    val newNetworkInfo = networkInfo.copy(sharedKey = it)
                    networkInfo = newNetworkInfo

                    // Persist network info with the new shared key once the server accepted it
                    val networkInfoJson = Gson().toJson(networkInfo)
                    NETWORK_INFO.putString(networkInfoJson)
                }
                val exchangeKeyResponse = ExchangeKeyResponse(
                    responseId = Toolbox.getOrderId(),
                    requestId = exchangeKeyRequest.requestId,
                    event = exchangeKeyRequest.event,
                    eventStatus = EventStatus.fromCode(ErrorCode.SDK000),
                    sender = "MINIAPP_SDK",
                )

                miniAppBridgeExecutor.sendToWebView(data = gson.toJson(exchangeKeyResponse))
            } else if (exchangeResponse is VDONetworkResponse.Error) {
                sendExchangeKeyError(exchangeKeyRequest, exchangeResponse.message)
            }
        }
    }

    /**
     * Re-serialises the request's data field to JSON, encrypts it with the shared key, and replies
     * with the ciphertext, an optional signature and the access token. An empty key, empty
     * ciphertext or empty token ends the call with no reply.
     */
    fun encryptData(data: String) {
        val encryptRequestInfo: EncryptDataRequest? = try {
            Gson().fromJson(data, EncryptDataRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }

        encryptRequestInfo ?: return

        val dataForEncrypt = Gson().toJson(encryptRequestInfo.data)
        val sharedKey = networkInfo.sharedKey

        if (sharedKey.isEmpty()) return

        val encrypted = encrypt(dataForEncrypt, sharedKey)
        if (encrypted.isEmpty()) return

        val token = networkInfo.header.accessToken
        if (token.isEmpty()) return

        // The signature is null when no activity was given or the activity has already been
        // collected. The reply is still sent in that case.
        val signature: String? = activity?.get()?.let {
            createDigitalSignature(it, encrypted)
        }

        val encryptResponse = EncryptDataResponse(
            responseId = Toolbox.getOrderId(),
            requestId = encryptRequestInfo.requestId,
            data = EncryptDataResponse.Data(encryptedValue = encrypted, signature = signature),
            token = token,
            eventStatus = EventStatus.fromCode(ErrorCode.SDK000),
        )

        miniAppBridgeExecutor.sendToWebView(data = gson.toJson(encryptResponse))
    }

    /**
     * Checks run in order: parse, ciphertext, shared key, token, then decrypt. Only a failed
     * decryption (empty result) produces an error reply. The earlier failures return silently.
     */
    fun decryptData(data: String) {
        val decryptRequest: DecryptDataRequest? = try {
            Gson().fromJson(data, DecryptDataRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }

        decryptRequest ?: return

        val dataForDecrypt = decryptRequest.data?.encrypted ?: ""

        if (dataForDecrypt.isEmpty()) return

        val sharedKey = this.networkInfo.sharedKey
        if (sharedKey.isEmpty()) return

        val token = networkInfo.header.accessToken
        if (token.isEmpty()) return

        val decrypted = decrypt(dataForDecrypt, sharedKey)

        if (decrypted.isEmpty()) {
            // A null requestId is sent back as an empty string.
            sendDecryptError(decryptRequest.requestId ?: "", token)
            return
        }

        // Parsing lets JSON plaintext travel as structure: decrypted {"a":1} is embedded as an
        // object, not as an escaped string. If parsing throws, the raw text is sent.
        var parsedDecryptData: Any = decrypted
        try {
            parsedDecryptData = JsonParser.parseString(decrypted)
        } catch (e: Exception) {
            // Not JSON: keep the decrypted plain string
        }

        val decryptResponse = DecryptDataResponse(
            responseId = Toolbox.getOrderId(),
            requestId = decryptRequest.requestId,
            data = parsedDecryptData,
            token = token,
            eventStatus = EventStatus.fromCode(ErrorCode.SDK000),
        )

        miniAppBridgeExecutor.sendToWebView(data = gson.toJson(decryptResponse))
    }

    /**
     * Decryption failure reply: SDK300 status, empty data, and the current token echoed back.
     */
    private fun sendDecryptError(requestId: String, token: String) {
        val decryptResponse = DecryptDataResponse(
            responseId = Toolbox.getOrderId(),
            requestId = requestId,
            data = "",
            token = token,
            eventStatus = EventStatus.fromCode(ErrorCode.SDK300),
        )

        miniAppBridgeExecutor.sendToWebView(data = gson.toJson(decryptResponse))
    }

    /**
     * Replies with device identifiers taken from networkInfo.header plus private and public IP
     * addresses. The reply uses the model package's EventStatus and ErrorCode and takes requestId
     * from the request's id field.
     */
    fun sendDeviceConfig(data: String) {
        val deviceRequest: DeviceRequest? = try {
            Gson().fromJson(data, DeviceRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }

        deviceRequest ?: return

        // Dispatchers.Default keeps the blocking URL read off the caller's thread.
        scope.launch(Dispatchers.Default) {
            val ip = try {
                // The system property miniapp.ipifyUrl overrides the default lookup endpoint. Any
                // exception leaves publicIp empty instead of failing the reply.
                URL(System.getProperty("miniapp.ipifyUrl") ?: "https://api.ipify.org").readText()
            } catch (e: Exception) {
                println(e)
                ""
            }
            val deviceResponse = DeviceResponse(
                requestId = deviceRequest.id,
                event = deviceRequest.event,
                data = DeviceResponse.Data(
                    imei = networkInfo.header.imei,
                    os = "android",
                    osVersion = networkInfo.header.osVersion,
                    privateIp = getLocalIPv4(),
                    publicIp = ip,
                ),
                eventStatus = vn.dalriza.miniappsdk.model.EventStatus.fromCode(vn.dalriza.miniappsdk.model.ErrorCode.SDK000),
                sender = "MINIAPP_SDK",
            )
            miniAppBridgeExecutor.sendToWebView(data = gson.toJson(deviceResponse))
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. No reply
     * is sent to the WebView.
     */
    fun openPhoneCall(data: String) {
        val openPhoneRequest: OpenPhoneRequest? = try {
            Gson().fromJson(data, OpenPhoneRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }

        openPhoneRequest ?: return

        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${openPhoneRequest.data}"))
        // Nothing happens when the activity reference is null or has been cleared.
        activity?.get()?.startActivity(callIntent)
    }

    /**
     * Forces a new key agreement. It requires an earlier loginSuccess, because keyExchangeRepos
     * must already be assigned.
     */
    fun reExchangeKey(data: String) {
        if (!this::keyExchangeRepos.isInitialized) return
        val exchangeKeyRequest: ExchangeKeyRequest? = try {
            Gson().fromJson(data, ExchangeKeyRequest::class.java)
        } catch (e: Exception) {
            println(e)
            null
        }
        exchangeKeyRequest ?: return

        // expire old sharedKey => so that SDK can re-generate the new sharedKey by re-exchange key
        networkInfo = networkInfo.copy(sharedKey = "")
        // Persisting the blank key also affects later logins: loginSuccess loads this cache, sees
        // an empty sharedKey and re-exchanges, even for the same msisdn.
        val networkInfoJson = Gson().toJson(networkInfo)
        NETWORK_INFO.putString(networkInfoJson)

        // Same initiate-then-exchange sequence as login, but it replies through the
        // ExchangeKeyRequest overloads.
        scope.launch {
            val initResponse = keyExchangeRepos.initiate()

            if (initResponse is VDONetworkResponse.Success<*>) {
                val body = initResponse.body as? KeyInitiateResponse
                if (body?.data != null) {
                    startExchangeKey(exchangeKeyRequest, body.data)
                }
            } else if (initResponse is VDONetworkResponse.Error) {
                sendExchangeKeyError(exchangeKeyRequest, initResponse.message)
            }
        }
    }

    /**
     * Parsing happens inside the coroutine. A malformed payload ends only that coroutine,
     * silently.
     */
    fun sendTrackingEvent(data: String) {
        scope.launch {

            val trackingRequest: TrackingInfo? = try {
                Gson().fromJson(data, TrackingInfo::class.java)
            } catch (e: Exception) {
                println(e)
                null
            }

            trackingRequest ?: return@launch


            // Example: ad id "abc" gives the pair ("gps_adid", "abc"). A null or empty ad id falls
            // back to ("idfv", the payload's idfv or "").
            val adId = hostAppBridge?.provideAdId()?.takeIf { it.isNotEmpty() }
            val idfv = trackingRequest.data?.idfv ?: ""
            var tokenizer: Pair<String, String> = "idfv" to idfv
            if (adId != null) {
                tokenizer = "gps_adid" to adId
            }

            // The tracking credentials are stored in the shared cache. If MiniAppCache.instance is
            // null, these writes are skipped.
            MiniAppCache.instance?.trackingAppToken = trackingRequest.data?.appToken ?: ""
            MiniAppCache.instance?.trackingAuthToken = trackingRequest.data?.authToken ?: ""
            MiniAppCache.instance?.trackingUrl = trackingRequest.data?.url ?: ""
            MiniAppCache.instance?.idfv = idfv

            // A fresh repository is built for each event, using the payload's url as its base URL,
            // before the event is sent with the chosen identifier pair.
            miniAppTrackingRepo = MiniAppSdk.sdkContainer.provideTrackingRepo(baseUrl = trackingRequest.data?.url)
            miniAppTrackingRepo.sendTracking(trackingRequest, tokenizer)
        }
    }
}
