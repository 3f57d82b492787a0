/*
 * Runs the mini-app bridge's EKYC_START in Robolectric against a local eKYC test server, which is
 * set up with its settings when the test instance is made and closed after each test. The first
 * test passes raw bridge JSON and checks the configuration extra of the started activity. It then
 * builds that activity from the same intent, waits for its first step, backs out and waits for the
 * JavaScript answer to the page. The second test checks which baseUrl a page may set.
 */
package vn.jalrolix.connector

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.eks.EkycBusinessServer
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycConfiguration
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.dalriza.miniappsdk.MiniAppHostTest
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridge

/** MINI-EKYC-BRIDGE: a mini app's EKYC_START runs the eKYC service and its ending goes back to the page. */
@RunWith(RobolectricTestRunner::class)
class MiniAppConnectorTest : MiniAppHostTest() {
    private val server = EkycBusinessServer().also { it.applySettings() }

    @After
    fun stop() = server.close()

    @Test
    fun ekycStartFromThePageRunsTheFlowAndAnswersThePage() {
        val app = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val page = open().page

        (shadowOf(page).getJavascriptInterface("AndroidWebview") as MiniAppBridge).miniappWebviewToSdk(
            """{"event":"EKYC_START","sender":"MINIAPP_WEBVIEW","request_id":"ek-1",
               "data":{"flowKey":"EKYC_CARD","businessKey":"OPEN_WALLET","token":"page-token","shouldShowFlowOverview":true}}"""
        )
        val started = startedActivity()!!
        // hostUrl comes from the test server rather than the page, while the access token is the
        // one the page sent.
        val config = started.getSerializableExtra("ekyc_service_access_info_key") as EkycConfiguration
        assertEquals(server.baseUrl(), config.hostUrl)
        assertEquals("page-token", config.accessToken)

        val ekyc = Robolectric.buildActivity(VDOEkycServiceActivity::class.java, started).setup().get()
        settle({ ekyc.ekycViewModel.loadingState.value == false && ekyc.findViewById<View>(R.id.btnVerifyInfo) != null })
        ekyc.onBackPressedDispatcher.onBackPressed() // leaves on the first step
        // The request id ek-1 marks the page's answer to this request, so the wait ends once it
        // appears in the last evaluated script.
        settle({ shadowOf(page).lastEvaluatedJavascript?.contains("ek-1") == true })

        val answer = shadowOf(page).lastEvaluatedJavascript
        // The message of assertTrue is the script itself, so a failure shows what the page got.
        assertTrue(answer, answer.contains(EkycErrorCode.FIRST_BACK.value) && answer.contains("MINIAPP_SDK"))
    }

    @Test
    fun aBaseUrlOfThePageCountsOnlyOnTheEkycServer() {
        val page = open().page
        // A baseUrl on another host is dropped, and the server's own base URL is used instead.
        page.send("EKYC_START", """{"flowKey":"EKYC_CARD","businessKey":"OPEN_WALLET","baseUrl":"https://ekyc.example/"}""")
        assertEquals(server.baseUrl(), (startedActivity()!!.getSerializableExtra("ekyc_service_access_info_key") as EkycConfiguration).hostUrl)
        // A baseUrl that extends the server's base URL, here with v2/, is kept as sent.
        page.send("EKYC_START", """{"flowKey":"EKYC_CARD","businessKey":"OPEN_WALLET","baseUrl":"${server.baseUrl()}v2/"}""")
        assertEquals(server.baseUrl() + "v2/", (startedActivity()!!.getSerializableExtra("ekyc_service_access_info_key") as EkycConfiguration).hostUrl)
    }
}
