/*
 * Replaces: the REST gateway that the network layers call (vn.dalriza.network2's VDONetworkService,
 * vn.dalriza.retrofit's clients), as a MockWebServer dispatcher on 127.0.0.1. It answers each
 * request with the status the request body asks for ("want": CODE gives
 * {"status":{"code":"CODE","message":"mCODE"}}); a path under /fail gets HTTP 500 with the text "gateway down".
 */
package stubs.net

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class StatusGateway : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.path!!.startsWith("/fail")) return MockResponse().setResponseCode(500).setBody("gateway down")
        val code = Regex("\"want\":\"(\\w+)\"").find(request.body.readUtf8())?.groupValues?.get(1)
        return MockResponse().setBody("{\"status\":{\"code\":\"$code\",\"message\":\"m$code\"}}")
    }
}
