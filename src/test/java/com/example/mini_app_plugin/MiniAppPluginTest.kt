/*
 * Drives MiniAppPlugin from a simulated Dart side over its method and event channels. Before each
 * test, attach gives the device an ANDROID_ID and attaches a fresh plugin to a host activity; init
 * then sends the partner keys plus an environment. The tests cover how init sets up the SDK and
 * checks its arguments, and how openMiniApp checks its arguments. They also check how an opened
 * mini app's host calls, page messages and lifecycle reach Dart, and how SecondActivity asks Dart
 * to pay and hands Dart's answer back to the page.
 */
package com.example.mini_app_plugin

import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.flutter.DartSide
import stubs.mini.DeviceKeyStore
import stubs.mini.MiniAppHost
import vn.dalriza.miniappsdk.MiniAppHostTest
import vn.dalriza.miniappsdk.common.core.MiniAppLocation
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridge
import vn.dalriza.miniappsdk.runtime.display.main.MiniAppActivity
import vn.dalriza.miniappsdk.shell.miniappsdk.BuildVariant
import vn.dalriza.miniappsdk.v2.MiniAppSdk

/** FLUT-MINI-INIT and FLUT-MINI-OPEN: a Dart app drives the plugin over its channels. */
@RunWith(RobolectricTestRunner::class)
class MiniAppPluginTest : MiniAppHostTest() {
    private lateinit var host: FragmentActivity
    private lateinit var dart: DartSide

    @Before
    fun attach() {
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        host = MiniAppHost.hostActivity()
        dart = DartSide().attach(MiniAppPlugin(), host, host)
    }

    /**
     * The default keys are the test partner's three keys, and a test can pass its own map to leave
     * one out. env is always added, null included, so init(null) sends an explicit null
     * environment.
     */
    private fun init(env: String?, keys: Map<String, String> = mapOf(
        "apiKey" to MiniAppHost.partner.apiKey, "partnerKey" to MiniAppHost.partner.partnerKey, "secretId" to MiniAppHost.partner.secretId)
    ) = dart.call("mini_app_plugin", "init", keys + ("env" to env))

    @Test
    fun initConfiguresTheSdkWithTheKeysAndEnvironment() {
        // Replies arrive as lists whose first element is "success" or "error". Here "UAT" must
        // select BuildVariant.Uat, and getPlatformVersion must answer with the Android release.
        assertEquals(listOf("success", true), init("UAT"))
        val config = MiniAppSdk.getInstance().getConfig()
        assertEquals(BuildVariant.Uat, config.variant)
        assertEquals(MiniAppHost.partner.partnerKey, config.partnerKey)
        assertEquals(listOf("success", "Android ${Build.VERSION.RELEASE}"), dart.call("mini_app_plugin", "getPlatformVersion", null))
    }

    @Test
    fun initWithoutApiKeyIsAnInvalidArgument() {
        // With apiKey left out, only the first two reply elements are compared, and the SDK must
        // stay uninitialized.
        val reply = init("product", mapOf("partnerKey" to "p", "secretId" to "s"))!!
        assertEquals(listOf("error", "INVALID_ARGUMENT"), reply.take(2))
        assertFalse(MiniAppSdk.getInstance().initialized)
    }

    @Test
    fun openMiniAppNeedsAKeyOrLinkAndAnInitRequest() {
        init(null)
        // This call has initRequest but neither miniAppKey nor link, so the target check fails.
        // The next call gives a link but no initRequest.
        val noTarget = dart.call("mini_app_plugin", "openMiniApp", mapOf("initRequest" to ""))!!
        val noInitRequest = dart.call("mini_app_plugin", "openMiniApp", mapOf("link" to "vds_mini_app/?miniAppKey=demo-shop"))!!
        assertEquals(listOf("error", "INVALID_ARGUMENT", "Missing miniAppKey and DeepLink"), noTarget.take(3))
        assertEquals(listOf("error", "INVALID_ARGUMENT", "Missing init request"), noInitRequest.take(3))
        // Neither rejected call may lead to a platform login.
        assertEquals(0, platform.logins)
    }

    @Test
    fun openMiniAppShowsItAndBridgesItsHostCallsAndLifecycleToDart() {
        init(null)
        val events = dart.listen("mini_app_plugin_events")
        // The answer includes an entry with the non-string key 7. The getUserData assertion below
        // expects only the USER_NAME entry, so that entry does not reach the mini app.
        dart.answer("host_app_bridge", "getUserData") { mapOf("USER_NAME" to "Nguyen Van A", 7 to "dropped") }
        // params holds a list of strings and a list of numbers. Only the string list under "page"
        // is expected in the mini app's parameter map.
        val opened = dart.call("mini_app_plugin", "openMiniApp", mapOf("miniAppKey" to "demo-shop", "initRequest" to "",
            "params" to mapOf("page" to listOf("cart"), "bad" to listOf(1))))
        assertEquals(listOf("success", true), opened)
        // Builds the activity from the intent that openMiniApp started, and waits until its
        // WebView has a URL before reading the display's config.
        val screen = Robolectric.buildActivity(MiniAppActivity::class.java, startedActivity()).setup()
        settle({ webView(screen.get().window.decorView)?.url != null })
        val parameter = MiniAppSdk.getInstance().findMiniAppDisplay("demo-shop")!!.miniApp.config.parameter
        assertEquals(listOf("cart"), parameter["page"])
        assertFalse("bad" in parameter)

        var userData: Map<String, Any>? = null
        MiniAppSdk.getInstance().hostAppBridge!!.getUserData("demo-shop", listOf("USER_NAME")) { userData = it }
        assertEquals(mapOf("USER_NAME" to "Nguyen Van A"), userData)
        // Dart does not implement getLocation: the mini app still gets an answer, without a position.
        var location: MiniAppLocation? = null
        MiniAppSdk.getInstance().hostAppBridge!!.getLocation { location = it }
        assertEquals(MiniAppLocation(null, null), location)
        // Every message of the page goes to Dart as it is.
        (shadowOf(screen.page).getJavascriptInterface("AndroidWebview") as MiniAppBridge)
            .miniappWebviewToSdk("""{"event":"GET_USER_DATA","request_id":"r1"}""")
        // A raw page message sent through the AndroidWebview interface must reach Dart as an
        // intercept call that still carries request id r1.
        settle({ dart.calls.any { it.method == "intercept" } })
        assertTrue(dart.calls.first { it.method == "intercept" }.arguments.toString().contains("\"r1\""))

        // Pausing and stopping the mini app screen must make miniAppWillResignActive for demo-shop
        // the last event sent to Dart.
        screen.pause().stop()
        val background = mapOf("event" to "miniAppWillResignActive", "miniAppKey" to "demo-shop")
        settle({ background in events })
        assertEquals(background, events.last())
    }

    @Test
    fun fullScreenMiniAppAsksDartToPayAndRepliesTheOutcome() {
        // The v1 mini app keeps its data in encrypted preferences, under a device keystore key.
        DeviceKeyStore.install()
        val events = dart.listen("mini_app_plugin_events")
        // Dart answers every payment request with "success", and the test later expects that word
        // in the JavaScript sent back to the page.
        dart.answer("host_app_bridge", "onPaymentRequest") { "success" }
        // SecondActivity is opened directly, not through openMiniApp. It gets an app id, the
        // platform URL, a title and an empty JSON init request.
        val intent = android.content.Intent(host, SecondActivity::class.java)
            .putExtra("appId", "shop-1").putExtra("url", platform.url).putExtra("title", "Shop").putExtra("initRequest", "{}")
        val screen = Robolectric.buildActivity(SecondActivity::class.java, intent).setup()
        settle({ webView(screen.get().window.decorView) != null })
        // Opening the screen by itself must send miniAppWillEnterForeground for shop-1.
        assertTrue(events.contains(mapOf("event" to "miniAppWillEnterForeground", "miniAppKey" to "shop-1")))

        val page = webView(screen.get().window.decorView)!!
        val js = shadowOf(page).getJavascriptInterface("AndroidWebview")
        // The interface object is held untyped here, so miniappWebviewToSdk is found and called by
        // reflection.
        js.javaClass.getMethod("miniappWebviewToSdk", String::class.java)
            .invoke(js, """{"event":"PAYMENT_REQUEST","request_id":"p1","data":{"amount":50000}}""")
        // The wait ends once the page has been sent JavaScript containing SDK000. single then
        // requires that Dart got exactly one onPaymentRequest, carrying miniAppKey shop-1.
        settle({ shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("SDK000") })
        val request = dart.calls.single { it.method == "onPaymentRequest" }.arguments as Map<*, *>
        assertEquals("shop-1", request["miniAppKey"])
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("success"))
    }
}
