/*
 * Runs a hosted mini app inside a FragmentActivity and plays the page's side of the JavaScript
 * bridge by calling miniappWebviewToSdk with an EKYC_START message. It then follows the eKYC
 * service activity the host is asked to start. The first test backs out of that activity, hands
 * its result to the host, and expects the page to be answered under the same request id. The
 * second test checks which host URL the service is given.
 */
package ekyc

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.eks.EkycBusinessServer
import stubs.mini.DeviceKeyStore
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycConfiguration
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.dalriza.miniappsdk.ui.BuildVariant

/** EKYC-IN-MINIAPP: a hosted mini app's EKYC_START runs the eKYC service; its ending is sent to the page. */
@RunWith(RobolectricTestRunner::class)
class EkycMiniAppLauncherTest {
    private val server = EkycBusinessServer().also { it.applySettings() }

    init { DeviceKeyStore.install() }

    @After
    fun stop() = server.close()

    /**
     * Pumps the main looper every 20 ms until the condition holds, since server answers arrive on
     * other threads. After 10 seconds it fails with "timed out".
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!until()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null if there is
     * none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun ekycStartRunsTheServiceAndTheEndingGoesBackToThePage() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val host = controller.get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // Makes the device look NFC capable: hardware present, the NFC system feature declared and
        // the default adapter enabled.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(host.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(true)
        val container = FrameLayout(host).apply { id = View.generateViewId() }
        host.setContentView(container)
        EkycMiniAppLauncher(host, null, server.baseUrl() + "shop/", "Shop", "shop-1", "{}", BuildVariant.Staging, null)
            .show(container)
        // The launcher is shown before the activity is started and resumed. The WebView then
        // appears later, so the test waits for it.
        controller.start().resume()
        settle { webView(container) != null }
        val page = webView(container)!!

        // Reaches the bridge object through the shadow and calls its method by reflection, the way
        // page script would call AndroidWebview.miniappWebviewToSdk with the JSON string.
        val bridge = shadowOf(page).getJavascriptInterface("AndroidWebview")
        bridge.javaClass.getMethod("miniappWebviewToSdk", String::class.java).invoke(bridge,
            """{"event":"EKYC_START","sender":"MINIAPP_WEBVIEW","request_id":"ek-2",
               "data":{"flowKey":"EKYC_CARD","businessKey":"OPEN_WALLET","token":"page-token"}}""")
        var started: android.content.Intent? = null
        // getNextStartedActivityForResult removes the entry it returns, so the intent is captured
        // the first time it is not null.
        settle { shadowOf(host).nextStartedActivityForResult?.intent?.also { started = it } != null }
        val config = started!!.getSerializableExtra("ekyc_service_access_info_key") as EkycConfiguration
        // The service is given the business server's base URL, not the shop path the mini app was
        // loaded from.
        assertEquals(server.baseUrl(), config.hostUrl)

        val ekyc = Robolectric.buildActivity(VDOEkycServiceActivity::class.java, started).setup().get()
        // Backing out is only tried once loading has finished and the verify-info button exists.
        settle { ekyc.ekycViewModel.loadingState.value == false && ekyc.findViewById<View>(R.id.btnVerifyInfo) != null }
        ekyc.onBackPressedDispatcher.onBackPressed()
        // The service activity's result is handed to the host by hand, and the page is then
        // expected to run script that mentions request ek-2.
        shadowOf(host).receiveResult(started, shadowOf(ekyc).resultCode, shadowOf(ekyc).resultIntent)
        settle { shadowOf(page).lastEvaluatedJavascript?.contains("ek-2") == true }

        val answer = shadowOf(page).lastEvaluatedJavascript
        // The answer must carry the FIRST_BACK error code and the text MINIAPP_SDK. The script
        // itself serves as the failure message.
        assertTrue(answer, answer.contains(EkycErrorCode.FIRST_BACK.value) && answer.contains("MINIAPP_SDK"))
    }

    @Test
    fun aBaseUrlOnAnotherServerIsNotUsed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val host = controller.get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val container = FrameLayout(host).apply { id = View.generateViewId() }
        host.setContentView(container)
        EkycMiniAppLauncher(host, null, server.baseUrl() + "shop/", "Shop", "shop-1", "{}", BuildVariant.Staging, null).show(container)
        controller.start().resume()
        settle { webView(container) != null }
        val bridge = shadowOf(webView(container)!!).getJavascriptInterface("AndroidWebview")
        bridge.javaClass.getMethod("miniappWebviewToSdk", String::class.java).invoke(bridge,
            """{"event":"EKYC_START","request_id":"ek-3","data":{"flowKey":"EKYC_CARD","businessKey":"OPEN_WALLET","baseUrl":"https://ekyc.example/"}}""")
        var started: android.content.Intent? = null
        settle { shadowOf(host).nextStartedActivityForResult?.intent?.also { started = it } != null }
        // Even when the request names a baseUrl on another host, the started service gets the
        // business server's base URL.
        assertEquals(server.baseUrl(), (started!!.getSerializableExtra("ekyc_service_access_info_key") as EkycConfiguration).hostUrl)
    }
}
