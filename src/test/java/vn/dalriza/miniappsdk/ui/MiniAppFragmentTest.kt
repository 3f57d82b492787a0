/*
 * Tests the first-generation SDK, where a host activity places MiniAppFragment in its own
 * container and a Delegator receives the page's events. launch initialises that SDK with the host
 * and container id, opens the demo-shop page from the stub platform and waits for a url. post
 * passes raw JSON to the object registered as AndroidWebview, then waits 200 ms. Each delegator
 * callback appends its name to calls, so tests can check which events reach the host and in what
 * order.
 */
package vn.dalriza.miniappsdk.ui

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.mini.DeviceKeyStore
import stubs.mini.MiniAppHost
import vn.dalriza.miniappsdk.MiniAppHostTest
import vn.dalriza.miniappsdk.event.MiniAppChannel
import vn.dalriza.miniappsdk.model.ContactRequest
import vn.dalriza.miniappsdk.model.ContactResponse
import vn.dalriza.miniappsdk.model.MiniAppInfo
import vn.dalriza.miniappsdk.storage.getString
import vn.dalriza.miniappsdk.storage.putString

/** MINI-V1-LAUNCH and MINI-V1-DELEGATE: the first SDK generation's fragment in a host container. */
@RunWith(RobolectricTestRunner::class)
class MiniAppFragmentTest : MiniAppHostTest() {

    /**
     * Fresh for each test instance; the custom fragment's delegator appends to it too.
     */
    private val calls = mutableListOf<String>()

    /**
     * Runs while the test instance is built, before any fragment is created.
     */
    init { DeviceKeyStore.install() }

    private val delegator = object : MiniAppChannel.Delegator() {
        override fun paymentStart(request: String) { calls += "paymentStart" }
        override fun expireToken(miniAppController: MiniAppChannel.MiniAppController) { calls += "expireToken" }
        override fun receive(miniAppController: MiniAppChannel.MiniAppController, data: String) { calls += "receive" }
        // Answers at once with one contact, whose number must then appear in the page's reply.
        override fun getContacts(request: ContactRequest, work: (ContactResponse?) -> Unit) {
            calls += "getContacts"
            work(ContactResponse(requestId = request.requestId, event = "CONTACTS",
                data = ContactResponse.Data(contactList = listOf(ContactResponse.Contact(contactName = "An", contactNumber = "0987654321")))))
        }
        override fun exit(miniAppController: MiniAppChannel.MiniAppController) { calls += "exit" }
    }

    /**
     * The FrameLayout carries the id launch passes to init, so the fragment has a container.
     */
    private fun host(): FragmentActivity = MiniAppHost.hostActivity().apply { setContentView(FrameLayout(this).apply { id = 0x7f0a7778 }) }

    private fun launch(host: FragmentActivity, lifecycle: MiniAppLifecycle? = null): WebView {
        val url = platform.url + "apps/demo-shop/1.1.0/index.html"
        // A new SDK object per launch, pointing at the platform's demo-shop 1.1.0 page.
        MiniAppSdk().init(host, 0x7f0a7778).openMiniApp(MiniAppFragment.with(MiniAppConfig(
            miniAppInfo = MiniAppInfo(miniAppUrl = url, miniAppId = "1", miniAppName = "Demo Shop"),
            initInfo = vn.dalriza.miniappsdk.model.InitRequest(), miniAppLifecycle = lifecycle, delegator = delegator)))
        settle({ webView(host.window.decorView)?.url != null })
        return webView(host.window.decorView)!!
    }

    private fun WebView.post(json: String) {
        val bridge = shadowOf(this).getJavascriptInterface("AndroidWebview")
        // The bridge's type is not named here; its miniappWebviewToSdk(String) is found and called
        // by reflection.
        bridge.javaClass.getMethod("miniappWebviewToSdk", String::class.java).invoke(bridge, json)
        settle(millis = 200)
    }

    @Test
    fun launchPutsTheMiniAppPageInTheHostContainer() {
        val page = launch(host())
        assertEquals(platform.url + "apps/demo-shop/1.1.0/index.html", page.url)
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.settings.mixedContentMode)
        page.post("""{"event":"LOGIN_SUCCESS","request_id":"l1","data":{"auth":{"accessToken":"tok-v1"}}}""")
        // Waits for both the exchange and the l1 reply.
        settle({ platform.exchanges == 1 && shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("l1") })
        assertTrue(platform.sharedKey("tok-v1") != null)
    }

    @Test
    fun aLoginOverAStoredSessionWithoutItsKeyIsAnswered() {
        val page = launch(host())
        page.post("""{"event":"LOGIN_SUCCESS","request_id":"l1","data":{"auth":{"accessToken":"tok-v1"}}}""")
        settle({ shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("l1") })
        // as a re-exchange that has not finished leaves it
        val stored = JsonParser.parseString("MINI_APP_SDK_NETWORK_INFO".getString("")).asJsonObject
        "MINI_APP_SDK_NETWORK_INFO".putString(stored.apply { addProperty("sharedKey", "") }.toString())
        // The login over the session without its key must still get an SDK000 answer.
        page.post("""{"event":"LOGIN_SUCCESS","request_id":"l2","data":{"auth":{"accessToken":"tok-v1"}}}""")
        settle({ shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("l2") })
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("l2"))
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("SDK000"))
        "MINI_APP_SDK_NETWORK_INFO".putString("") // the first SDK generation's store outlives the test
    }

    @Test
    fun aKeyExchangeBeforeAnyLoginIsAnswered() {
        val page = launch(host())
        // Null data and no earlier login, yet an SDK000 reply is expected.
        page.post("""{"event":"EXCHANGE_KEY","request_id":"k1","data":null}""")
        settle({ shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("k1") })
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("k1"))
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("SDK000"))
        "MINI_APP_SDK_NETWORK_INFO".putString("") // the first SDK generation's store outlives the test
    }

    @Test
    fun initWithoutAnActivityLeavesOpenDoingNothing() {
        val host = host()
        // With only the application context and no container, openMiniApp must add nothing.
        MiniAppSdk().init(host.applicationContext).openMiniApp(MiniAppFragment.with(MiniAppConfig()))
        settle(millis = 200)
        assertNull(webView(host.window.decorView))
    }

    @Test
    fun pageEventsReachTheHostsDelegator() {
        val page = launch(host())
        page.post("""{"event":"PAYMENT_START","request_id":"p1","data":{"amount":"10000"}}""")
        // EXPIRED_SESSION maps to expireToken, and an unknown event to receive.
        page.post("""{"event":"EXPIRED_SESSION","request_id":"e1"}""")
        page.post("""{"event":"SOMETHING_ELSE","request_id":"o1"}""")
        page.post("""{"event":"CONTACTS","request_id":"c1","data":{"pager":{"pageNumber":1,"limitRow":20}}}""")
        // The wait ends when the contact's number shows in the script sent to the page.
        settle({ shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("0987654321") })
        page.post("""{"event":"EXIT","request_id":"x1"}""")
        // Calls must arrive in the order the events were posted.
        assertEquals(listOf("paymentStart", "expireToken", "receive", "getContacts", "exit"), calls)
    }

    @Test
    fun aFailedPartOfThePageIsNoErrorOfTheMiniApp() {
        val errors = mutableListOf<String>()
        val page = launch(host(), object : MiniAppLifecycle() { override fun inError(msg: String) { errors += msg } })
        val icon = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(platform.url + "favicon.ico")
            // Not the main frame, so the icon is only one part of the page.
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A 404 for that part must not reach inError.
        page.webViewClient.onReceivedHttpError(page, icon, WebResourceResponse("text/plain", "utf-8", 404, "Not Found", null, null))
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun aPageOfAnotherSiteIsNotServedByTheBridge() {
        val page = launch(host())
        // loadUrl changes the WebView's url; while it shows another site, PAYMENT_START must not
        // reach the delegator.
        page.loadUrl("https://www.example.com/news")
        page.post("""{"event":"PAYMENT_START","request_id":"p1","data":{"amount":"10000"}}""")
        // Back under the platform's path the bridge serves the page again, so exactly one
        // paymentStart is expected.
        page.loadUrl(platform.url + "apps/demo-shop/1.1.0/cart.html")
        page.post("""{"event":"PAYMENT_START","request_id":"p2","data":{"amount":"10000"}}""")
        assertEquals(listOf("paymentStart"), calls)
    }

    @Test
    fun aPageOfAnotherSiteIsNotServedByTheCustomFragmentsBridge() {
        val host = host()
        // The custom fragment has its own Delegator type, but it appends to the same calls.
        val delegator = object : vn.dalriza.miniappsdk.runtime.MiniAppChannel.Delegator() {
            override fun paymentStart(request: String) { calls += "paymentStart" }
        }
        // commitNow attaches the fragment at once, so its WebView can be found right after.
        host.supportFragmentManager.beginTransaction().add(0x7f0a7778, vn.dalriza.miniappsdk.runtime.CustomMiniAppFragment.with(
            vn.dalriza.miniappsdk.shell.miniappsdk.MiniAppConfig(MiniAppInfo(platform.url + "apps/demo-shop/1.1.0/index.html"), delegator = delegator))).commitNow()
        val page = webView(host.window.decorView)!!
        // p1 comes while the mini app page is shown and is served; p2, after leaving for another
        // site, is not.
        page.post("""{"event":"PAYMENT_START","request_id":"p1","data":{}}""")
        page.loadUrl("https://www.example.com/news")
        page.post("""{"event":"PAYMENT_START","request_id":"p2","data":{}}""")
        assertEquals(listOf("paymentStart"), calls)
    }
}
