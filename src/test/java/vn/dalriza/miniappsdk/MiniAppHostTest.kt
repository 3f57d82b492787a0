/*
 * Gives each Robolectric test a stub platform plus helpers to open a mini app and to act as its
 * page. startPlatform runs before each test. stopPlatform runs after it and resets the SDK
 * singleton and its preferences, so no state carries into the next test. open drives the host's
 * launch and waits until the activity's WebView has a url. send passes JSON to the object
 * registered as AndroidWebview, and reply polls the WebView's last evaluated script for the
 * matching request id.
 */
package vn.dalriza.miniappsdk

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.mini.MiniAppHost
import stubs.mini.MiniAppPlatform
import vn.dalriza.miniappsdk.common.datastore.pref
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridge
import vn.dalriza.miniappsdk.runtime.display.main.MiniAppActivity
import vn.dalriza.miniappsdk.v2.MiniAppSdk

/** The host's side of the mini-app tests: the platform on 127.0.0.1, opening, the page's side. */
abstract class MiniAppHostTest {
    /**
     * Set anew before every test; subclasses read its url, consents and exchange count.
     */
    lateinit var platform: MiniAppPlatform

    @Before fun startPlatform() { platform = MiniAppHost.startPlatform() }

    @After fun stopPlatform() {
        MiniAppSdk.getInstance().destroy()
        // Drops any host bridge a test installed, since the SDK instance outlives the test.
        MiniAppSdk.getInstance().hostAppBridge = null
        pref?.edit()?.clear()?.commit() // the SDK keeps one SharedPreferences for the process
        platform.close()
    }

    /** Runs the main looper until [done] holds (network replies arrive on other threads). */
    fun settle(done: () -> Boolean = { false }, millis: Long = 10_000) {
        val end = System.currentTimeMillis() + millis
        // The main looper is idled before each check so posted callbacks run. With the default
        // done the loop simply lasts the whole time, and on timeout it returns without failing, so
        // callers assert afterwards.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Returns null if no activity was started within the default ten seconds.
     */
    fun startedActivity(): Intent? {
        var next: Intent? = null
        settle({ shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null })
        return next
    }

    /** MINI-OPEN as the host does it, then the started MiniAppActivity with its page loaded. */
    fun open(key: String = "demo-shop"): ActivityController<MiniAppActivity> {
        MiniAppHost.open(key)
        // setup takes the activity through create, start and resume; the wait ends once the first
        // WebView in its window has a url.
        return Robolectric.buildActivity(MiniAppActivity::class.java, startedActivity()).setup().also { c ->
            settle({ webView(c.get().window.decorView)?.url != null })
        }
    }

    val ActivityController<MiniAppActivity>.page: WebView get() = webView(get().window.decorView)!!

    /**
     * Depth-first in child order, so the first WebView found wins.
     */
    fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Button labels count too, as buttons are TextViews.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) } ?: emptyList()

    /** The page's side: sends {event, request_id, data}; [reply] reads what the SDK sent back. */
    fun WebView.send(event: String, data: String = "null", requestId: String = event + System.nanoTime()): String {
        (shadowOf(this).getJavascriptInterface("AndroidWebview") as MiniAppBridge)
            .miniappWebviewToSdk("""{"event":"$event","request_id":"$requestId","data":$data}""")
        // The default id adds System.nanoTime() to the event name, so repeated asks of one event
        // never match each other's scripts.
        return requestId
    }

    fun WebView.reply(requestId: String): JsonObject {
        // Only the last evaluated script is examined, so a reply must be collected before another
        // answer replaces it; the payload is the JSON argument of miniappSdkToWebview(...).
        settle({ shadowOf(this).lastEvaluatedJavascript?.contains(requestId) == true })
        val script = shadowOf(this).lastEvaluatedJavascript
        return JsonParser.parseString(script.substringAfter("miniappSdkToWebview(").removeSuffix(")")).asJsonObject
    }

    fun WebView.ask(event: String, data: String = "null") = reply(send(event, data))

    /** Clicks the view showing [text] on the latest dialog (or bottom sheet). */
    fun clickOnDialog(text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Throws if there is no dialog or no TextView whose text equals text exactly; afterwards
        // the looper runs for the full 200 ms.
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        settle(millis = 200)
    }
}
