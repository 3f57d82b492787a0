/*
 * The start's library calls that are Kotlin through and through (named arguments, suspend functions,
 * the NFC library's internal API), each registered in Start.CALLS: net-config, net-retrofit and
 * nfc-verify. Their replacements start on 127.0.0.1 when first called.
 */
package start

import com.google.gson.Gson
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import stubs.net.StatusGateway
import stubs.nfc.CitizenCard
import stubs.nfc.NfcFullServer
import viettel.ekyc.nfc.NfcFunctions
import viettel.ekyc.nfc.model.DataVerityObject
import viettel.ekyc.nfc.model.KycNfcData
import viettel.ekyc.nfc.model.Raw
import viettel.ekyc.nfc.network.KycApi
import viettel.ekyc.nfc.request.EkycConfigBuilder
import viettel.ekyc.nfc.utils.Base64Utils
import vn.dalriza.network2.VDONetworkSDK
import vn.dalriza.network2.config.VDONetworkConfig
import vn.dalriza.network2.config.VDONetworkEnvironment
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.model.VDORequestHeader
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDONetworkService
import vn.dalriza.network2.tokenprovider.VDOTokenProvider
import vn.dalriza.retrofit.Header
import vn.dalriza.retrofit.dto.BaseResponse
import vn.dalriza.retrofit.dto.NetworkResponse
import vn.dalriza.retrofit.retrofit

object Libraries {

    private val gateway by lazy {
        MockWebServer().apply {
            // The dispatcher is set before start, so even the first request reaching the server is
            // answered by StatusGateway.
            dispatcher = StatusGateway()
            // Port 0 lets the system choose a free port; callers reach the gateway only through
            // gateway.url, which carries that port.
            start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        }
    }

    /** What reached the gateway since the last call (retries included). */
    private fun printSent() = generateSequence { gateway.takeRequest(100, TimeUnit.MILLISECONDS) }.forEach {
        // The sequence ends at the first takeRequest that gets nothing within 100 ms. It drains
        // every queued request and costs one 100 ms wait at the end; a request arriving later is
        // printed by the next call.
        println("gateway <- ${it.method} ${it.path} Product=${it.getHeader("Product")} Authorization=${it.getHeader("Authorization")}")
    }

    /** "net-config [ENV [CODE]] [fail]": the host's VDONetworkSDK setup, then one VDONetworkService request the gateway answers with CODE (fail: HTTP 500). */
    @JvmStatic
    fun netConfig(all: Array<String>) {
        // "fail" is dropped wherever it stands, so ENV and CODE are read by position from what is
        // left: "net-config fail PROD 05" gives a = [PROD, 05].
        val a = all.filter { it != "fail" }
        // valueOf throws IllegalArgumentException for a name that is no constant of the enum; with
        // no ENV it is UAT.
        VDONetworkSDK.withConfigs(VDONetworkConfig.AppConfig(appName = "runner", appEnvironment = VDONetworkEnvironment.valueOf(a.getOrElse(0) { "UAT" })))
            .addHeaders(listOf(VDORequestHeader("Product", "DALRIZA")))
            .addTokenProvider(object : VDOTokenProvider {
                override fun provideToken() = "token-1"
            })
        // Printed only: the service below is given the gateway's URL explicitly.
        println("default base URL: " + VDONetworkSDK.getDefaultBaseUrl())
        val service = VDONetworkService.Builder().setBaseUrl(gateway.url(if ("fail" in all) "/fail/" else "/").toString()).needToCheckStatus(true).build()
        val done = CompletableFuture<VDONetworkResponse<VDOBaseResponse>>()
        service.execute(VDORequest.Builder().setPath("status").post(VDORequestBody.ObjectBody(mapOf("want" to a.getOrElse(1) { "00" }))).build(),
            VDOBaseResponse::class.java, object : VDONetworkCallback<VDOBaseResponse> {
                override fun onResponse(response: VDONetworkResponse<VDOBaseResponse>) {
                    done.complete(response)
                }
            }, null)
        // Blocks the runner's thread for at most 30 seconds and throws TimeoutException if
        // onResponse never completes the future.
        val answer = done.get(30, TimeUnit.SECONDS)
        // Runs after the answer, so the requests (retries included) have already reached the
        // gateway.
        printSent()
        // Any answer that is not an Error is cast to Success.
        println("answer: " + if (answer is VDONetworkResponse.Error) "error ${answer.code} " + answer.message else "success " + Gson().toJson((answer as VDONetworkResponse.Success).body))
    }

    interface StatusApi {
        @POST("status")
        suspend fun status(@Body body: Map<String, String>): NetworkResponse<BaseResponse>
    }

    /** "net-retrofit [CODE] [fail]": a vn.dalriza.retrofit client's request, which the gateway answers with CODE (fail: HTTP 500). */
    @JvmStatic
    fun netRetrofit(all: Array<String>) {
        val a = all.filter { it != "fail" }
        // Retrofit resolves the relative path "status" against a base ending in a slash, so the
        // request goes to /v1/status, or to /fail/v1/status with fail.
        val api = retrofit(gateway.url(if ("fail" in all) "/fail/v1/" else "/v1/").toString(), Header(appVersion = "1.0", accessToken = "token-1")).create(StatusApi::class.java)
        // runBlocking holds the runner's thread until the suspend call returns.
        val answer = runBlocking { api.status(mapOf("want" to a.getOrElse(0) { "00" })) }
        printSent()
        println("answer: " + if (answer is NetworkResponse.Error) "error ${answer.code} ${answer.getMessage()}" else "success " + Gson().toJson((answer as NetworkResponse.Success).body))
    }

    private val card by lazy { CitizenCard() }
    /**
     * The server is built with the card's document signer certificate, and start() returns the
     * address that both setProxyUrl and Retrofit's baseUrl take.
     */
    private val nfcServer by lazy { NfcFullServer(card.docSignerCert).start() }

    /**
     * "nfc-verify": KycApi.checkNfcFull on NfcFullServer with the chip data of the runner's citizen ID card
     * (stubs.nfc.CitizenCard) as NfcSDK hands it after a read: its files in the verify object, the DG2 portrait.
     */
    @JvmStatic
    fun nfcVerify(a: Array<String>) {
        val config = EkycConfigBuilder("client-1", "token-1").setProxyUrl(nfcServer).setRequestId("runner-1").build()
        fun b64(bytes: ByteArray) = Base64Utils.byteArrayToBase64(bytes)
        // Raw's arguments are positional (COM, SOD, DG1, DG2, DG13, DG14, DG15); swapping two puts
        // a file in the wrong field. Each is Base64 text.
        val raw = Raw(b64(card.com), b64(card.sod), b64(card.dg1), b64(card.dg2), b64(card.dg13), b64(card.dg14), b64(card.dg15))
        // The verify object is turned into Gson JSON, then Base64; the face image is passed on its
        // own.
        val data = KycNfcData(Base64Utils.stringToBase(Gson().toJson(DataVerityObject(raw))), b64(card.faceImage),
            KycNfcData.IdentityData(card.mrz.toString(), card.idNumber, null, card.name, null, null, null, null, null, null, null, null, null, null, null, null, null),
            true, true, false)
        // Uses the library's own KycApi.DEFAULT_GSON, so the answer is parsed as the library
        // parses it.
        val api = Retrofit.Builder().baseUrl(nfcServer).addConverterFactory(GsonConverterFactory.create(KycApi.DEFAULT_GSON)).build().create(KycApi::class.java)
        // The !! throws NullPointerException if getNfcFullRequest returns null.
        val answer = runBlocking { api.checkNfcFull(NfcFunctions.getNfcFullRequest(config, data, null, null)!!) }
        // With no chip result, the fields below print as null.
        val chip = answer.chipDataVerifyResult?.responds
        println("nfc_full: success=${answer.isSuccess} requestId=${answer.requestId} chip result=${chip?.result} exitcode=${chip?.exitCode} ${chip?.message}")
    }
}
