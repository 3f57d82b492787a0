/*
 * Tests the retrofit() factory from vn.dalriza.retrofit against a MockWebServer through a
 * one-method suspend Api. Responses come back wrapped in NetworkResponse: a 200 whose status code
 * is not a success code still becomes an Error, and HTTP errors are retried. The Header passed to
 * retrofit() fills the request headers, and withNewHeader builds a client whose retry count
 * differs, as the second test checks.
 */
package vn.dalriza.retrofit

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import vn.dalriza.retrofit.dto.BaseResponse
import vn.dalriza.retrofit.dto.NetworkResponse

@RunWith(RobolectricTestRunner::class)
class RetrofitClientTest {
    interface Api {
        @GET("info")
        suspend fun info(): NetworkResponse<BaseResponse>
    }

    private val server = MockWebServer().apply { start(0) }

    @After
    fun stop() = server.shutdown()

    /**
     * For example status("00") gives {"status":{"code":"00","message":"m00"}}.
     */
    private fun status(code: String) = MockResponse().setBody("{\"status\":{\"code\":\"$code\",\"message\":\"m$code\"}}")

    @Test
    fun responsesMapToNetworkResponse() = runBlocking {
        val api = retrofit(server.url("/v1/").toString(), Header(appVersion = "2.0", accessToken = "tok")).create(Api::class.java)
        server.enqueue(status("00"))
        assertEquals("00", (api.info() as NetworkResponse.Success).body.status?.code)
        val sent = server.takeRequest()
        assertEquals("/v1/info", sent.path)
        assertEquals("Bearer tok", sent.getHeader("Authorization"))
        assertEquals("2.0", sent.getHeader("app-version"))
        // X-Request-Id is 17 digits, and X-SESSION-ID is absent when the Header is built without a
        // session.
        assertTrue(sent.getHeader("X-Request-Id")!!.matches(Regex("\\d{17}")))
        assertNull(sent.getHeader("X-SESSION-ID"))

        server.enqueue(status("AUT0011"))
        // An HTTP 200 carrying status AUT0011 still maps to an Error with that code and its
        // message.
        val timeout = api.info() as NetworkResponse.Error
        assertEquals("AUT0011" to "mAUT0011", timeout.code to timeout.getMessage())
    }

    @Test
    fun httpErrorsRetryUnlessTheHeaderWasReplaced() = runBlocking {
        val client = retrofit(server.url("/").toString(), Header())
        // Five 404s are queued. The first client uses four of them, one call plus three retries.
        // The withNewHeader client then makes a single request with no retry, taking the count to
        // 5.
        repeat(5) { server.enqueue(MockResponse().setResponseCode(404).setBody("gone")) }
        val error = client.create(Api::class.java).info() as NetworkResponse.Error
        assertEquals("404" to "gone", error.code to error.getMessage())
        assertEquals(4, server.requestCount)

        client.withNewHeader(Header()).create(Api::class.java).info()
        assertEquals(5, server.requestCount)
    }
}
