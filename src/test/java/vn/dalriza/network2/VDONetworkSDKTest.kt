/*
 * Tests VDONetworkService against a MockWebServer whose StatusGateway dispatcher answers from the
 * request body. The call helper turns the service's callback into a blocking return. Requests are
 * built with VDORequest.Builder, executed, and passed through proceedResponse, which hands back
 * the final VDONetworkResponse. One test configures VDONetworkSDK with an environment, headers, a
 * token provider and a status-code handler, then checks they reach the wire and the result. The
 * other checks retry counts and how HTTP and connection failures map to error codes.
 */
package vn.dalriza.network2

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.net.StatusGateway
import vn.dalriza.network2.config.VDONetworkConfig
import vn.dalriza.network2.config.VDONetworkEnvironment
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.model.VDORequestHeader
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDONetworkService
import vn.dalriza.network2.service.VDOResponseStatusCodeHandler
import vn.dalriza.network2.tokenprovider.VDOTokenProvider

class VDONetworkSDKTest {
    private val server = MockWebServer().apply {
        // answers with the status code the request body asks for, or an HTTP error for /fail
        dispatcher = StatusGateway()
        // Port 0 lets the server pick a free port; each test builds its URLs from server.url.
        start(0)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Posts a body whose "want" is the text after "?" in the path, so "/users/?00" asks for status
     * 00. With no "?", substringAfter returns the whole path, so "fail" sends "fail". The callback
     * runs proceedResponse, which stores the result and releases the latch. If no answer comes
     * within 10 seconds the assertion fails.
     */
    private fun <T> call(service: VDONetworkService, path: String, clazz: Class<T>): VDONetworkResponse<T> {
        val latch = CountDownLatch(1)
        var result: VDONetworkResponse<T>? = null
        val request = VDORequest.Builder().setPath(path).post(VDORequestBody.ObjectBody(mapOf("want" to path.substringAfter("?"))))
            .addHeader(VDORequestHeader("Trace", "1")).build()
        service.execute(request, clazz, object : VDONetworkCallback<T> {
            override fun onResponse(response: VDONetworkResponse<T>) =
                service.proceedResponse(response) { result = it; latch.countDown() }
        }, null)
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun configuredHeadersTokenAndStatusHandlerApplyToRequests() {
        // Two headers share the name Product, and the request must carry WALLET, so the later
        // entry wins.
        VDONetworkSDK.withConfigs(VDONetworkConfig.AppConfig(appEnvironment = VDONetworkEnvironment.UAT))
            .addHeaders(listOf(VDORequestHeader("Product", "DALRIZA"), VDORequestHeader("Product", "WALLET")))
            .addTokenProvider(object : VDOTokenProvider {
                override fun provideToken() = "tok"
            })
            .addStatusCodeHandler(object : VDOResponseStatusCodeHandler {
                override fun <T> handleStatusCode(response: VDOBaseResponse): VDONetworkResponse<T> =
                    VDONetworkResponse.Error(null, "handled-" + response.status?.code)

                override fun provideStatusCodes() = listOf("E1")
            })
        // The UAT environment yields this default base URL, while the service below uses its own
        // setBaseUrl.
        assertEquals("https://uat-api.example/uatmm/", VDONetworkSDK.getDefaultBaseUrl())
        // needToCheckStatus(true) makes responses pass status checks. E1 is listed by the handler
        // and becomes "handled-E1", while 09 is not listed and comes back as an Error with the
        // server's code and message.
        val service = VDONetworkService.Builder().setBaseUrl(server.url("/api/").toString()).needToCheckStatus(true).build()

        val ok = call(service, "/users/?00", VDOBaseResponse::class.java)
        assertEquals("00", (ok as VDONetworkResponse.Success).body.status?.code)
        val recorded = server.takeRequest()
        // The relative path is appended under /api/ even though it starts with a slash.
        assertEquals("/api/users/?00", recorded.path)
        assertEquals("WALLET", recorded.getHeader("Product"))
        // The token provider's value is sent as a Bearer Authorization header.
        assertEquals("Bearer tok", recorded.getHeader("Authorization"))
        assertTrue(recorded.getHeader("Content-Type")!!.startsWith("application/json"))

        assertEquals("handled-E1", (call(service, "x?E1", VDOBaseResponse::class.java) as VDONetworkResponse.Error).code)
        val expired = call(service, "x?09", VDOBaseResponse::class.java) as VDONetworkResponse.Error
        assertEquals("09" to "m09", expired.code to expired.message)
    }

    @Test
    fun failuresBecomeErrorsAfterRetries() {
        val service = VDONetworkService.Builder().setBaseUrl(server.url("/").toString()).build()
        // A failing HTTP call is tried four times, once plus three retries. The error then carries
        // the HTTP status and the body text as its message.
        val failed = call(service, "fail", String::class.java) as VDONetworkResponse.Error
        assertEquals("500" to "gateway down", failed.code to failed.message)
        // one call and three retries
        assertEquals(4, server.requestCount)

        server.shutdown()
        // With the server shut down no connection can be made, which the service reports as code
        // -2.
        assertEquals("-2", (call(service, "again", String::class.java) as VDONetworkResponse.Error).code)
    }
}
