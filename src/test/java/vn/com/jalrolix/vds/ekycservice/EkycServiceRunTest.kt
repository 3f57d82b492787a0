package vn.com.jalrolix.vds.ekycservice

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.jalrolix.ekyc.data.model.KycUIFlowResult
import com.jalrolix.ekyc.data.model.MRZData
import com.jalrolix.ekyc.data.model.QRCodeCCCDData
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.eks.EkycBusinessServer
import stubs.nfc.CitizenCard
import stubs.nfc.IdCardChip
import stubs.nfc.ShadowChipIsoDep
import vn.com.jalrolix.vds.ekycservice.model.EkycConfigurationBuilder
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.VDOEkycTrackingInput
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowChipIsoDep::class])
class EkycServiceRunTest {
    private val server = EkycBusinessServer()
    private val card = CitizenCard()

    @After
    fun stop() {
        ShadowChipIsoDep.inField = null
        server.close()
    }

    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** The capture SDK's screen the flow started, answered with the given result. */
    private fun capture(activity: Activity, result: KycUIFlowResult) {
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        settle {
            shadowOf(activity).nextStartedActivityForResult?.also { started = it }
            started?.intent?.component?.className == MainActivity::class.java.name
        }
        shadowOf(activity).receiveResult(started!!.intent, Activity.RESULT_OK, Intent().putExtra(MainActivity.RESULT_DATA, result))
    }

    private fun VDOEkycServiceActivity.at(destination: Int): Boolean =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sdkekyc) as androidx.navigation.fragment.NavHostFragment)
            .navController.currentDestination?.id == destination && ekycViewModel.loadingState.value == false

    private val image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

    @Test
    fun flowRunsThroughQrCardSelfieAndChipToSuccess() {
        val app = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val config = EkycConfigurationBuilder().setAccessToken("tok").setFlowKey("EKYC_FULL").setBusinessKey("OPEN_WALLET")
            .setHostUrl(server.baseUrl()).setShouldShowFlowOverview(true)
            .setTrackingInput(VDOEkycTrackingInput(server.trackingUrl(), "app-1", "auth-1", "idfv-1",
                "{\"Epass_onboarding_view_info_user_button_continue\":\"ev-continue\"}"))
            .build()
        var result: EkycServiceResult? = null
        var error: EkycErrorState? = null
        EkycServiceManager.startEkycService(app, config, { result = it }, { _, e -> error = e }, {})
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(VDOEkycServiceActivity::class.java, intent).setup()
        val activity = controller.get()
        settle { activity.at(R.id.guidVerifyInfomationFragment) }

        activity.click(R.id.btnVerifyInfo) // overview: continue -> QR guide
        settle { activity.at(R.id.guideQRFragment) }
        activity.click(R.id.btnVerifyInfo)
        capture(activity, KycUIFlowResult(ResultState.Success,
            qrCodeCCCDData = QRCodeCCCDData(id = card.idNumber, dob = "05091990", name = card.name), rawImageQR = "cXI="))

        settle { activity.at(R.id.guideInfoIdentityPictureFragment) }
        activity.click(R.id.btnVerifyInfo) // ID card guide: front, then back
        capture(activity, KycUIFlowResult(ResultState.Success, localCroppedImage = image))
        capture(activity, KycUIFlowResult(ResultState.Success, localCroppedImage = image,
            mrzData = MRZData(countryCode = "VNM", birthdate = card.birthDate, expiryDate = card.expiryDate, surnames = "NGUYEN", givenNames = "VAN AN", sex = "M")))

        settle { activity.at(R.id.guideInfoFaceCaptureFragment) }
        activity.click(R.id.btnVerifyInfo) // selfie guide
        capture(activity, KycUIFlowResult(ResultState.Success, localCroppedImage = image))

        settle { activity.at(R.id.guideInfoNfcIdFragment) }
        activity.click(R.id.btnVerifyInfo) // chip guide: tap the card
        ShadowChipIsoDep.inField = IdCardChip(card)
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
        settle { activity.ekycViewModel.nfcSdk != null }
        controller.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))

        settle { activity.isFinishing }
        assertNull(error)
        assertEquals(EkycServiceState.SUCCESS.code, result!!.resultState)
        assertEquals(168, shadowOf(activity).resultCode)
        val returned = shadowOf(activity).resultIntent.getSerializableExtra("ekyc_service_result_key") as EkycServiceResult
        assertEquals(server.orders.keys.first(), returned.ekycId)
        assertEquals("ev-continue", server.events.first()["event_token"])
    }
}
