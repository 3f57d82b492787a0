/*
 * Drives the MiniAppSdk singleton against the platform and helpers that MiniAppHostTest provides.
 * Most tests call MiniAppHost.init(), open a key into a host, then wait with settle for the
 * asynchronous login and WebView load before asserting. The areas covered are opening and reusing
 * a display, stacking and clearing displays, deep links, catalog queries, login failure dialogs,
 * the host bridge, usage tracking and the header toolbar. State shared between the code under test
 * and the assertions lives in two places: the platform's counters and lists (logins, apps,
 * partners, trackedEvents) and the singleton's displays.
 */
package vn.dalriza.miniappsdk.v2

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.mini.MiniAppHost
import stubs.mini.MiniAppPlatform
import vn.dalriza.miniappsdk.MiniAppHostTest
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.HostView
import vn.dalriza.miniappsdk.common.core.InValidApplicationContextException
import vn.dalriza.miniappsdk.common.core.InitMiniAppException
import vn.dalriza.miniappsdk.common.core.MiniAppHeaderConfig
import vn.dalriza.miniappsdk.common.core.MiniAppLifecycle
import vn.dalriza.miniappsdk.common.datastore.pref
import vn.dalriza.miniappsdk.runtime.bridge.HostAppBridge
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridgeExecutor
import vn.dalriza.miniappsdk.runtime.display.main.MiniAppFragment

@RunWith(RobolectricTestRunner::class)
class MiniAppSdkTest : MiniAppHostTest() {

    @Test
    fun initRejectsAContextThatIsNotTheApplication() {
        val activity = MiniAppHost.hostActivity()
        // init is given an Activity, not the Application. It must throw
        // InValidApplicationContextException and leave initialized false, so a rejected init is
        // not partly applied.
        assertTrue(runCatching { MiniAppSdk.getInstance().init(activity, MiniAppHost.config()) }.exceptionOrNull() is InValidApplicationContextException)
        assertEquals(false, MiniAppSdk.getInstance().initialized)
    }

    @Test
    fun openMiniAppLogsInAndShowsTheMiniAppInTheHostContainer() {
        val host = MiniAppHost.hostActivity()
        // The FrameLayout gets a fixed id so that HostView can name it as the container the
        // mini-app fragment is added to.
        host.setContentView(FrameLayout(host).apply { id = 0x7f0a7777 })
        MiniAppHost.init().openMiniApp("demo-shop", MiniAppHost.initRequest(), HostView(host, 0x7f0a7777), emptyMap())
        // Login and page load run after openMiniApp returns, so nothing is checked until the
        // WebView has a URL.
        settle({ webView(host.window.decorView)?.url != null })
        assertEquals(1, platform.logins)
        assertNotNull(host.supportFragmentManager.findFragmentByTag("mini_app_demo-shop"))
        // The loaded URL is platform.url, then apps/<key>/<version>/index.html, then a query
        // string. Version 1.1.0 is expected here.
        assertTrue(webView(host.window.decorView)!!.url!!.startsWith(platform.url + "apps/demo-shop/1.1.0/index.html?"))
        val first = MiniAppSdk.getInstance().findMiniAppDisplay("demo-shop")
        // Opening the same key again logs in a second time, which is why the next line waits for
        // logins to reach 2.
        MiniAppSdk.getInstance().openMiniApp("demo-shop", MiniAppHost.initRequest(), HostView(host, 0x7f0a7777), emptyMap())
        // The extra 200 ms lets any fragment transaction from the second open run before fragments
        // are counted below.
        settle({ platform.logins == 2 }); settle(millis = 200)
        assertSame(first, MiniAppSdk.getInstance().findMiniAppDisplay("demo-shop")) // the open display is reused
        assertEquals(1, host.supportFragmentManager.fragments.count { it.tag == "mini_app_demo-shop" })
    }

    @Test
    fun aFragmentForAKeyWithoutADisplayLeavesQuietly() {
        val host = MiniAppHost.hostActivity()
        host.setContentView(FrameLayout(host).apply { id = 0x7f0a7777 })
        MiniAppHost.init()
        // This fragment is created for a key that was never opened, so no display exists for it.
        // Adding and removing it must not throw and must leave the manager empty.
        val fragment = MiniAppFragment.newInstance("demo-shop")
        host.supportFragmentManager.beginTransaction().add(0x7f0a7777, fragment).commitNow()
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertTrue(host.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun aMiniAppOpensAnotherInTheSameContainer() {
        val host = MiniAppHost.hostActivity()
        host.setContentView(FrameLayout(host).apply { id = 0x7f0a7777 })
        MiniAppHost.init().openMiniApp("demo-shop", MiniAppHost.initRequest(), HostView(host, 0x7f0a7777), emptyMap())
        settle({ webView(host.window.decorView)?.url != null })
        // ask sends an OPEN_MINI_APP message from the open page and returns the reply JSON. The
        // test expects SDK000 as eventStatus.errorCode.
        val reply = webView(host.window.decorView)!!.ask("OPEN_MINI_APP", """{"miniAppKey":"demo-food","route":{},"tracking":{"utmSource":"shop","campaign":"x"}}""")
        assertEquals("SDK000", reply.getAsJsonObject("eventStatus").get("errorCode").asString)
        settle({ host.supportFragmentManager.findFragmentByTag("mini_app_demo-food") != null })
        // The payload's tracking.utmSource becomes the new mini-app's utm_source parameter, held
        // as a list of values: "shop" gives ["shop"].
        assertEquals(listOf("shop"), MiniAppSdk.getInstance().findMiniAppDisplay("demo-food")!!.miniApp.config.parameter["utm_source"])
    }

    @Test
    fun clearingAboveTheBottomDisplayClosesEveryDisplayOverIt() {
        // A third catalog entry is added so that three different keys can be stacked.
        platform.apps.add(MiniAppPlatform.App(3, "demo-mart", "Demo Mart", listOf("1.0.0")))
        listOf("demo-shop", "demo-food", "demo-mart").forEach { key ->
            MiniAppHost.open(key)
            settle({ MiniAppSdk.getInstance().findMiniAppDisplay(key) != null })
        }
        // demo-shop is the first display opened. Clearing from it must close demo-food and
        // demo-mart and keep demo-shop itself.
        MiniAppSdk.getInstance().clearTopDisplay(MiniAppSdk.getInstance().findMiniAppDisplay("demo-shop")!!)
        assertEquals(listOf("demo-shop"), MiniAppSdk.getInstance().displays.map { it.miniApp.miniAppManifest.miniAppKey })
    }

    @Test
    fun deepLinkOpensTheKeyWithItsTrackingAndUrlParameters() {
        val host = MiniAppHost.hostActivity()
        // The deep link's query uses dotted names. miniAppKey picks the app, tracking.utmSource
        // ends up as utm_source and urlParameters.page as page. The HostView has no container id,
        // and an activity is started carrying the key in the mini_app_key extra.
        MiniAppHost.init().openMiniAppActivityFromDeepLink(MiniAppHost.initRequest(), HostView(host),
            "vds_mini_app/?miniAppKey=demo-shop&tracking.utmSource=qr&tracking.campaign=tet&urlParameters.page=cart", emptyMap())
        settle({ MiniAppSdk.getInstance().findMiniAppDisplay("demo-shop") != null })
        val parameter = MiniAppSdk.getInstance().findMiniAppDisplay("demo-shop")!!.miniApp.config.parameter
        assertEquals(listOf("qr"), parameter["utm_source"])
        assertEquals(listOf("cart"), parameter["page"])
        assertEquals("demo-shop", startedActivity()!!.getStringExtra("mini_app_key"))
    }

    @Test
    fun invalidDeepLinkShowsTheQrErrorAndOpensNothing() {
        val host = MiniAppHost.hostActivity()
        // This link has no miniAppKey, so it is rejected before any login: the QR error dialog
        // shows and platform.logins stays 0.
        MiniAppHost.init().openMiniAppActivityFromDeepLink(MiniAppHost.initRequest(), HostView(host), "vds_mini_app/?route.screenName=home", emptyMap())
        settle(millis = 300)
        assertTrue(dialogTexts().contains("QR code sử dụng không hợp lệ. Vui lòng kiểm tra lại"))
        assertEquals(0, platform.logins)
    }

    @Test
    fun catalogListsAndFetchesManifests() = runBlocking {
        val sdk = MiniAppHost.init()
        assertEquals(listOf("demo-shop", "demo-food"), sdk.getListMiniAppManifest().getOrThrow().data.content.map { it.miniAppKey })
        assertEquals("1.0.0", sdk.getSimpleMiniAppManifest(1, "1.0.0").getOrThrow().data!!.version)
        // An unknown key fails with InitMiniAppException carrying code MAC-078 rather than
        // returning data.
        val unknown = sdk.getMiniAppManifest("no-such-app").exceptionOrNull() as InitMiniAppException
        assertEquals("MAC-078", unknown.code)
        val manifest = sdk.getMiniAppManifest("demo-shop").getOrThrow().data!!
        // createMiniApp builds a mini-app from a config and a fetched manifest without opening any
        // display.
        assertEquals("demo-shop", sdk.createMiniApp(vn.dalriza.miniappsdk.common.core.MiniAppConfig(initRequest = MiniAppHost.initRequest()), manifest).miniAppManifest.miniAppKey)
    }

    @Test
    fun wrongSecretShowsTheLoginErrorWithOnlyTheWayHome() {
        // The partner's secret on the platform is replaced, so the SDK's login no longer matches
        // it and is refused.
        platform.partners[MiniAppHost.partner.partnerKey] = MiniAppPlatform.Partner(MiniAppHost.partner.partnerKey, "rotated", MiniAppHost.partner.apiKey)
        val homes = mutableListOf<String>()
        MiniAppHost.init().hostAppBridge = object : HostAppBridge {
            override fun getUserData(miniAppKey: String, dataName: List<String>, resultHandler: (Map<String, Any>) -> Unit) = Unit
            override fun onReturnHome(miniAppKey: String, data: String?) { homes.add(miniAppKey) }
        }
        MiniAppHost.open("demo-shop")
        settle({ dialogTexts().isNotEmpty() })
        // The login error dialog must offer the way home and no retry button.
        assertTrue(dialogTexts().containsAll(listOf("Partner_key không hợp lệ", "Về trang chủ")))
        assertTrue("Thử lại" !in dialogTexts())
        // Tapping home reports the key through onReturnHome and leaves no display for that key.
        clickOnDialog("Về trang chủ")
        assertEquals(listOf("demo-shop"), homes)
        assertEquals(null, MiniAppSdk.getInstance().findMiniAppDisplay("demo-shop"))
    }

    @Test
    fun unreachablePlatformOffersRetryThatLogsInAgain() {
        MiniAppHost.init()
        // With the platform closed the login gets no answer, and the SDK shows a dialog that
        // offers retry.
        platform.close()
        MiniAppHost.open("demo-shop")
        settle({ "Thử lại" in dialogTexts() })
        val first = ShadowDialog.getLatestDialog()
        clickOnDialog("Thử lại")
        // Retry logs in again. The platform is still closed, so a new dialog object with retry
        // must appear, not the first one kept on screen.
        settle({ ShadowDialog.getLatestDialog() !== first && "Thử lại" in dialogTexts() })
        assertTrue(ShadowDialog.getShownDialogs().size >= 2)
    }

    @Test
    fun hostTalksToTheOpenMiniAppAndHearsItsLifecycle() {
        val seen = mutableListOf<String>()
        MiniAppHost.init().hostAppBridge = object : HostAppBridge {
            override fun getUserData(miniAppKey: String, dataName: List<String>, resultHandler: (Map<String, Any>) -> Unit) = Unit
            override fun observeLifecycle(miniAppKey: String, miniAppLifecycle: MiniAppLifecycle) {
                seen.add(miniAppLifecycle.javaClass.simpleName)
            }
            // intercept claims only messages containing EXECUTE_LOGIN and answers them through the
            // executor. Every other message returns false.
            override fun intercept(message: String, miniAppCallbackDelegate: MiniAppBridgeExecutor): Boolean =
                message.contains("EXECUTE_LOGIN").also { if (it) miniAppCallbackDelegate.sendToWebView("""{"event":"EXECUTE_LOGIN","token":"host-token"}""") }
        }
        val screen = open()
        // The page sends EXECUTE_LOGIN, and the intercept's reply is read back from the last
        // JavaScript the WebView evaluated. The token is cut out between "token":" and the next
        // quote, giving host-token.
        assertEquals("host-token", screen.page.let { it.send("EXECUTE_LOGIN"); settle(millis = 200); org.robolectric.Shadows.shadowOf(it).lastEvaluatedJavascript }
            .substringAfter("\"token\":\"").substringBefore("\""))
        // sendEventToMiniApp pushes the JSON into the page under the event name HOST_POINTS, so
        // both the name and the payload show up in the evaluated JavaScript.
        MiniAppSdk.getInstance().sendEventToMiniApp("demo-shop", """{"points":120}""", "HOST_POINTS")
        settle({ org.robolectric.Shadows.shadowOf(screen.page).lastEvaluatedJavascript.orEmpty().contains("HOST_POINTS") })
        assertTrue(org.robolectric.Shadows.shadowOf(screen.page).lastEvaluatedJavascript.contains("\"points\":120"))
        // Pausing then stopping the screen must report a RunningInBackground lifecycle to
        // observeLifecycle. The observer records only the class's simple name.
        screen.pause().stop()
        settle(millis = 300)
        assertTrue(seen.toString(), "RunningInBackground" in seen)
    }

    @Test
    fun usageIsTrackedToTheCaptureEndpoint() {
        // Going to the background must send an event whose object_name ends in appbackground and
        // whose event_value names the key.
        open().pause().stop()
        settle({ platform.trackedEvents.any { it.get("object_name")?.asString == "Booking__view_miniapp_app_log_appbackground" } })
        val event = platform.trackedEvents.first { it.get("object_name").asString == "Booking__view_miniapp_app_log_appbackground" }
        assertTrue(event.get("event_value").asString.contains("demo-shop"))
    }

    @Test
    fun usageTimeIsCachedWhileOpenAndSentOnClose() {
        val screen = open()
        // While the mini-app is open, its usage is cached in preferences under
        // MINI_APP_PLATFORMcached_event_key. Destroying the screen then sends a usagetime event
        // with a duration and a button_close event.
        settle({ pref?.getString("MINI_APP_PLATFORMcached_event_key", "").orEmpty().isNotEmpty() })
        screen.pause().stop().destroy()
        settle({ platform.trackedEvents.any { it.get("object_name").asString == "Booking__view_miniapp_app_log_usagetime" } })
        val usage = platform.trackedEvents.first { it.get("object_name").asString == "Booking__view_miniapp_app_log_usagetime" }
        assertTrue(usage.get("event_value").asString.contains("\"duration\""))
        settle({ platform.trackedEvents.any { it.get("object_name").asString == "Booking__view_miniapp_user_button_close" } })
        assertTrue(platform.trackedEvents.any { it.get("object_name").asString == "Booking__view_miniapp_user_button_close" })
    }

    @Test
    fun theHeaderIsCentredOnceAndLeavesTheHostWithTheMiniApp() {
        // The theme is set before setup() so that it is in force when the activity creates its
        // views.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        host.setContentView(FrameLayout(host).apply { id = 0x7f0a7777 })
        var passes = 0
        // Each global layout pass is counted, and the test fails at the 1000th, catching a header
        // that keeps triggering layout while it centres its title.
        host.window.decorView.viewTreeObserver.addOnGlobalLayoutListener { check(++passes < 1000) { "the screen is laid out again and again" } }
        MiniAppHost.init().openMiniApp("demo-shop", MiniAppHost.initRequest(), HostView(host, 0x7f0a7777, MiniAppHeaderConfig(true, "Shop", Color.WHITE, Color.BLACK)), emptyMap())
        settle({ host.findViewById<TextView>(R.id.toolbarTitle)?.text == "Shop" }); settle(millis = 200)
        val title = host.findViewById<View>(R.id.toolbarTitle)
        // The title is centred through its Toolbar.LayoutParams gravity.
        assertEquals(Gravity.CENTER, (title.layoutParams as Toolbar.LayoutParams).gravity)
        // The close icon removes the mini-app fragment from the host.
        host.findViewById<View>(R.id.icClose).performClick()
        settle({ host.supportFragmentManager.fragments.isEmpty() })
        val params = title.layoutParams
        // Layout is forced once more after closing. The title's layout params must be the very
        // same object, showing that nothing sets them again once the header is closed.
        host.window.decorView.requestLayout(); settle(millis = 200)
        assertSame(params, title.layoutParams) // the closed header's title is laid out no more
    }
}
