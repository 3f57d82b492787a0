/*
 * Checks how VDOEkycServiceActivity ends: back on the first step, each chip failure, repeated chip
 * failures, a phone without NFC, and an incomplete step. Each test opens the activity directly
 * with the overview on and waits until it has loaded. Chip failures don't come from a chip: the
 * test calls onFailure on a VDOEkycServiceActivityNfcCallback for the activity and clicks a button
 * in the dialog that follows. ending() asserts result code 168 and returns the serialized
 * EkycServiceResult.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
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
import viettel.ekyc.nfc.NfcState
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.EkycConfigurationBuilder
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode

/** The endings the eKYC flow rests on: back on the first step, and each chip failure. */
@RunWith(RobolectricTestRunner::class)
class VDOEkycServiceActivityRulesTest {
    private val server = EkycBusinessServer()

    @After
    fun stop() = server.close()

    /**
     * Checks the condition before idling, so it returns at once if it already holds. It gives up
     * after 10 s with IllegalStateException.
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
     * With nfc false, only the hardware flag is cleared and no feature or adapter is set. The wait
     * then needs loading to be over but not the continue button.
     */
    private fun start(flowKey: String, nfc: Boolean = true): VDOEkycServiceActivity {
        val app = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(nfc)
        if (nfc) {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        }
        val config = EkycConfigurationBuilder().setAccessToken("tok").setFlowKey(flowKey).setBusinessKey("OPEN_WALLET")
            .setHostUrl(server.baseUrl()).setShouldShowFlowOverview(true).build()
        val intent = Intent(app, VDOEkycServiceActivity::class.java).putExtra("ekyc_service_access_info_key", config)
        val activity = Robolectric.buildActivity(VDOEkycServiceActivity::class.java, intent).setup().get()
        settle { activity.ekycViewModel.loadingState.value == false && (!nfc || activity.findViewById<View>(R.id.btnVerifyInfo) != null) }
        return activity
    }

    private fun VDOEkycServiceActivity.ending(): EkycServiceResult {
        assertEquals(168, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent.getSerializableExtra("ekyc_service_result_key") as EkycServiceResult
    }

    private fun VDOEkycServiceActivity.chipFails(state: NfcState, button: Int) {
        // The exception's message is the state name. Idling afterwards lets the resulting dialog
        // appear.
        VDOEkycServiceActivityNfcCallback(this).onFailure(state, Exception(state.name))
        shadowOf(Looper.getMainLooper()).idle()
        // The newest DialogFragment is the one this failure opened.
        val dialog = supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        dialog.requireView().findViewById<View>(button)!!.performClick()
    }

    @Test
    fun backOnTheFirstStepEndsWithFirstBack() {
        val activity = start("EKYC_CARD")
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(EkycErrorCode.FIRST_BACK.value, activity.ending().error!!.code)
    }

    @Test
    fun eachChipFailureEndsWithItsCodeWhenTheUserGivesUp() {
        // linkedMapOf keeps the listed order, so failures run in that order. Each pair gets a
        // freshly started activity.
        val expected = linkedMapOf(
            NfcState.FAIL_CONNECTING to EkycErrorCode.CHIP_FAIL_CONNECTING,
            NfcState.FAIL_MRZ to EkycErrorCode.CHIP_MRZ_FAIL,
            NfcState.TIME_OUT to EkycErrorCode.TAPCHIP_TIMEOUT,
            NfcState.FAIL_READING to EkycErrorCode.CHIP_FAIL_READING,
            NfcState.FAIL_ENCODING to EkycErrorCode.CHIP_NOT_VALID,
        )
        for ((state, code) in expected) {
            val activity = start("EKYC_CHIP")
            activity.chipFails(state, R.id.buttonNegative)
            // The state name is the assertion message, so a mismatch shows which pair failed.
            assertEquals(state.name, code.value, activity.ending().error!!.code)
        }
    }

    @Test
    fun afterThreeChipFailuresTheUserIsSentToTheHotline() {
        val activity = start("EKYC_CHIP")
        // The error count is preset to 3 before one more failure. The positive button then ends
        // the flow with CHIP_CONNECT_FAIL_MANY_TIME.
        activity.ekycViewModel.scanChipErrorCount = 3
        activity.chipFails(NfcState.FAIL_READING, R.id.buttonPositive)
        assertEquals(EkycErrorCode.CHIP_CONNECT_FAIL_MANY_TIME.value, activity.ending().error!!.code)
    }

    @Test
    fun aPhoneWithoutNfcEndsAChipFlowWithNotSupportNfc() {
        val activity = start("EKYC_CHIP", nfc = false)
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires exactly one dialog here, the sheet for the missing NFC, and its btnCta
        // ends the flow.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        sheet.requireView().findViewById<View>(R.id.btnCta)!!.performClick()
        assertEquals(EkycErrorCode.NOT_SUPPORT_NFC.value, activity.ending().error!!.code)
    }

    @Test
    fun anIncompleteStepIsOfferedAgainAndGivingUpEndsWithTheServerCode() {
        val activity = start("EKYC_FULL")
        activity.findViewById<View>(R.id.btnVerifyInfo)!!.performClick() // overview -> QR guide
        // The QR guide counts as shown once loImageGuide is in the view and loading is over.
        settle { activity.findViewById<View>(R.id.loImageGuide) != null && activity.ekycViewModel.loadingState.value == false }
        activity.findViewById<View>(R.id.btnVerifyInfo)!!.performClick()
        var capture: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Only a start with request code 10001 counts as the capture launch.
        settle { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.requestCode == 10001 }?.also { capture = it } != null }
        // Returns a success carrying only QR data with an ID and a raw QR image string, without
        // any other step's data.
        shadowOf(activity).receiveResult(capture!!.intent, android.app.Activity.RESULT_OK, Intent().putExtra(
            com.jalrolix.ekyc.ui.main.MainActivity.RESULT_DATA,
            com.jalrolix.ekyc.data.model.KycUIFlowResult(com.jalrolix.ekyc.data.model.ResultState.Success,
                qrCodeCCCDData = com.jalrolix.ekyc.data.model.QRCodeCCCDData(id = "001090012345"), rawImageQR = "cXI=")))
        settle { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        // The server's only order still has index 0 at the moment the dialog appears.
        assertEquals(0, server.orders.values.single().index)
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireView().findViewById<View>(R.id.buttonNegative)!!.performClick()
        // Choosing the negative button ends the flow with the server's code ES_BE_KYC0031.
        assertEquals("ES_BE_KYC0031", activity.ending().error!!.code)
    }
}
