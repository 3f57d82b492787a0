/*
 * Starts EkycServiceActivity directly, with the configuration in the intent extra, and waits until
 * loading is over and the continue button exists. It checks that the EkycBusinessServer created
 * exactly one order, then presses back and reads the result code and the serialized
 * EkycServiceResult.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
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
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode

/** EKS-RUN through the other entry, EkycServiceActivity: the server's flow opens on its overview; leaving there ends with FIRST_BACK. */
@RunWith(RobolectricTestRunner::class)
class EkycServiceActivityTest {
    private val server = EkycBusinessServer()

    @After
    fun stop() = server.close()

    @Test
    fun overviewThenBackEndsWithFirstBack() {
        val app = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val config = EkycConfigurationBuilder().setAccessToken("tok").setFlowKey("EKYC_CARD").setBusinessKey("OPEN_WALLET")
            .setHostUrl(server.baseUrl()).setShouldShowFlowOverview(true).build()
        // The configuration travels in the "ekyc_service_access_info_key" extra.
        val intent = Intent(app, EkycServiceActivity::class.java).putExtra("ekyc_service_access_info_key", config)
        val activity = Robolectric.buildActivity(EkycServiceActivity::class.java, intent).setup().get()
        // Polls for up to 10 s. It exits once loading is false and btnVerifyInfo is in the view,
        // idling the main looper and sleeping 20 ms each round. check throws IllegalStateException
        // on timeout.
        val end = System.currentTimeMillis() + 10000
        while (activity.ekycViewModel.loadingState.value != false || activity.findViewById<View>(R.id.btnVerifyInfo) == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Loading the flow creates exactly one order on the server, keyed "EK1".
        assertEquals(listOf("EK1"), server.orders.keys.toList())

        // Back goes through the OnBackPressedDispatcher, so callbacks registered by the activity
        // or its fragments handle it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(168, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getSerializableExtra("ekyc_service_result_key") as EkycServiceResult
        assertEquals(EkycErrorCode.FIRST_BACK.value, result.error!!.code)
    }
}
