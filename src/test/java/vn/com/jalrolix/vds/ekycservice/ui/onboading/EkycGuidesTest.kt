/*
 * Opens VDOEkycServiceActivity on the chip-only flow with the overview on, and waits for the
 * overview destination and the end of loading. After continue it waits for the chip guide and its
 * step text, then fires the single clickable span in that text. It waits for
 * EkycGuideScanChipFragment to have a view and compares its VideoView URI with one built from the
 * EkycBusinessServer base URL.
 */
package vn.com.jalrolix.vds.ekycservice.ui.onboading

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.eks.EkycBusinessServer
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycConfigurationBuilder
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity

/** EKS-GUIDES: the overview's continue leads to the chip guide, whose "see guide" link plays the server's video. */
@RunWith(RobolectricTestRunner::class)
class EkycGuidesTest {
    private val server = EkycBusinessServer()

    @After
    fun stop() = server.close()

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 20 ms between checks. It throws
     * IllegalStateException on timeout.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!until()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun continueLeadsToTheChipGuideAndItsVideo() {
        val app = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val config = EkycConfigurationBuilder().setAccessToken("tok").setFlowKey("EKYC_CHIP").setBusinessKey("OPEN_WALLET")
            .setHostUrl(server.baseUrl()).setShouldShowFlowOverview(true).build()
        val intent = Intent(app, VDOEkycServiceActivity::class.java).putExtra("ekyc_service_access_info_key", config)
        val activity = Robolectric.buildActivity(VDOEkycServiceActivity::class.java, intent).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sdkekyc) as NavHostFragment).navController
        // Waits on both the destination and loading, so the click isn't taken by a screen still
        // loading.
        settle { nav.currentDestination?.id == R.id.guidVerifyInfomationFragment && activity.ekycViewModel.loadingState.value == false }

        activity.findViewById<View>(R.id.btnVerifyInfo)!!.performClick()
        // Reaching the destination isn't enough; the step text view must also exist, because its
        // span is read next.
        settle { nav.currentDestination?.id == R.id.guideInfoNfcIdFragment && activity.findViewById<View>(R.id.tvGuideStep1) != null }

        val step = activity.findViewById<TextView>(R.id.tvGuideStep1)!!.text as Spanned
        // single() requires exactly one clickable span in the step text. onClick is called
        // directly with that text view, as a tap on the link would.
        step.getSpans(0, step.length, ClickableSpan::class.java).single().onClick(activity.findViewById(R.id.tvGuideStep1)!!)
        settle { activity.supportFragmentManager.fragments.any { it is EkycGuideScanChipFragment && it.view != null } }
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<EkycGuideScanChipFragment>().single()
        val video = guide.requireView().findViewById<VideoView>(R.id.videoView)!!
        // The expected URI is the server's base URL followed by video/tapchip.mp4, so the video
        // comes from the host given to setHostUrl.
        assertEquals(server.baseUrl() + "video/tapchip.mp4", shadowOf(video).videoURIString)
    }
}
