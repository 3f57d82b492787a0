/*
 * Tests the card steps of the eKYC SDK against a local AI server, with generated citizen ID images
 * fed through a file-backed camera. In the full flow, the front and back are captured and used.
 * The result must then carry the recognised id, after two image uploads and one full check.
 * backStep runs the UI-only back step with MRZ reading on and records tracking event names, so the
 * MRZ tests can compare the MRZ data, or its absence, with the last event.
 */
package com.jalrolix.ekyc

import android.app.Activity
import android.os.Looper
import com.jalrolix.ekyc.data.model.KycNormalFlowResult
import com.jalrolix.ekyc.data.model.KycUIFlowResult
import com.jalrolix.ekyc.data.model.MRZData
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.tracking.EkycTracking
import com.jalrolix.ekyc.tracking.EventAction
import com.jalrolix.ekyc.tracking.EventName
import com.jalrolix.ekyc.tracking.EventSrc
import com.jalrolix.ekyc.tracking.ObjectType
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureFragment
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewFragment
import com.jalrolix.ekyc.ui.main.MainActivity
import java.awt.image.BufferedImage
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ekyc.CitizenIdImages
import stubs.ekyc.EkycAiServer
import stubs.ekyc.FileCamera
import viettel.ekyc.nfc.request.EkycConfig
import viettel.ekyc.nfc.request.EkycConfigBuilder

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EkycCardTest {

    @get:Rule
    val dir = TemporaryFolder()
    private val server = EkycAiServer()

    /**
     * Object names of tracking events, in order. This list is filled only while backStep's tracker
     * is installed.
     */
    private val events = mutableListOf<String>()

    @After
    fun stop() {
        // The tracker is a static field on the SDK, so it is cleared after each test to keep it
        // out of the next one.
        ViettelEkycSDK.tracker = null
        server.shutdown()
    }

    @Test
    fun frontAndBackAreCapturedUploadedAndCheckedByTheServer() {
        val config = EkycConfigBuilder("client-1", "token-1").setProxyUrl(server.start())
            .setFlowType(EkycConfig.FlowType.ID_CARD_FULL).setIdCardTypes(listOf(EkycConfig.IdCardType.CCCD))
            .setEnableVoiceHelp(false).build()
        val activity = EkycTestSupport.start(config).get()
        // A pipe-separated payload for the front image's QR code. Its first field is the id the
        // result must report.
        val qr = "001090012345|123456789|NGUYEN VAN A|05091990|Nam|Ha Noi|01012021"

        // Each side goes from capture to preview to "use". The wait ends when the activity
        // finishes or the preview is replaced, so the second pass finds the capture fragment ready
        // for the back.
        for (side in listOf(CitizenIdImages.front(qr, 7L), CitizenIdImages.back())) {
            val capture = EkycTestSupport.current(activity) as CardCaptureFragment
            FileCamera.holdInFrame(capture, capture.viewDataBinding.overlayView, side, dir.root)
            val preview = EkycTestSupport.current(activity) as CardPreviewFragment
            preview.viewDataBinding.btnUseImage.performClick()
            EkycTestSupport.idleUntil { activity.isFinishing || EkycTestSupport.current(activity) !== preview }
        }

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = shadow.resultIntent.getParcelableExtra<KycNormalFlowResult>("RESULT_DATA")!!
        assertEquals(ResultState.Success, result.resultState)
        assertEquals(1, result.cardData?.code)
        assertEquals("001090012345", result.cardData?.ocrResult?.information?.id)
        // Requires exactly two image uploads followed by one idcard_full call, in that order.
        assertEquals(
            listOf("/ekyc/v1/upload_image", "/ekyc/v1/upload_image", "/ekyc/v1/sdk/idcard_full"),
            server.requests
        )
    }

    /** The card-back step as the eKYC service asks for it (UI only, MRZ on) with [side] held up; its result once used. */
    private fun backStep(side: BufferedImage, whileWaiting: (MainActivity) -> Unit = {}): KycUIFlowResult {
        ViettelEkycSDK.tracker = object : EkycTracking {
            override fun createEventAndTrack(objectName: String, eventSrc: EventSrc, objectType: ObjectType, action: EventAction, eventValue: Map<String, Any>?) {
                events += objectName
            }
        }
        // The UI-only ID_CARD_BACK step with MRZ on returns a KycUIFlowResult, which is read
        // through getUiFlowResult rather than from the RESULT_DATA extra.
        val config = EkycConfigBuilder("", "").setSdkType(EkycConfig.SdkType.UI_ONLY).setUiFlowType(EkycConfig.UiFlowType.ID_CARD_BACK)
            .setIsEnableMRZ(true).setEnableVoiceHelp(false).build()
        val activity = EkycTestSupport.start(config).get()
        val capture = EkycTestSupport.current(activity) as CardCaptureFragment
        FileCamera.holdInFrame(capture, capture.viewDataBinding.overlayView, side, dir.root)
        // whileWaiting runs after the image is in frame but before the preview is awaited. This
        // lets a test keep the capture screen up and move the clock.
        whileWaiting(activity)
        EkycTestSupport.idleUntil { EkycTestSupport.current(activity) is CardPreviewFragment }
        (EkycTestSupport.current(activity) as CardPreviewFragment).viewDataBinding.btnUseImage.performClick()
        EkycTestSupport.idleUntil { activity.isFinishing }
        return ViettelEkycSDK.getUiFlowResult(ViettelEkycSDK.REQUEST_CODE, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)!!
    }

    @Test
    fun theBackIsTakenWithTheMrzReadFromIt() {
        // In the expected MRZ, the 12-digit id 079203004567 appears whole in the last field and
        // without its first three digits as 203004567. The name is upper case without diacritics,
        // split into surname and given names. 030214 and 430214 land in the birth and expiry
        // positions.
        val result = backStep(CitizenIdImages.back("079203004567", "030214", "430214", "Trần Thị Bích"))
        assertEquals(
            MRZData("MRTD_TD1", "ID", "VNM", "TRAN", "THI BICH", "203004567", "VNM", "030214", null, "M", "430214", null, "079203004567"),
            result.mrzData
        )
        assertEquals(EventName.CARD_CAPTURE_MRZ_SUCCESS, events.last())
    }

    @Test
    fun aBackWithoutAnMrzIsTakenWithoutOneWhenTheTimeRunsOut() {
        // The front image carries no MRZ. The test waits for the MRZ processing event and checks
        // that the capture screen is still shown. It then advances the main looper by
        // MRZ_TIMEOUT_MS, after which the image goes on without MRZ data.
        val result = backStep(CitizenIdImages.front("001090012345|||||", 7L)) { activity ->
            EkycTestSupport.idleUntil { EventName.CARD_CAPTURE_MRZ_PROCESS in events }
            assertTrue(EkycTestSupport.current(activity) is CardCaptureFragment)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CardCaptureFragment.MRZ_TIMEOUT_MS))
        }
        assertNull(result.mrzData)
        assertEquals(EventName.CARD_CAPTURE_MRZ_TIMEOUT, events.last())
    }
}
