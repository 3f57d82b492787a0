package com.jalrolix.ekyc

import android.app.Activity
import com.jalrolix.ekyc.data.model.KycNormalFlowResult
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureFragment
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ekyc.CitizenIdImages
import stubs.ekyc.EkycAiServer
import viettel.ekyc.nfc.request.EkycConfig
import viettel.ekyc.nfc.request.EkycConfigBuilder

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EkycCardTest {

    @get:Rule
    val dir = TemporaryFolder()
    private val server = EkycAiServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun frontAndBackAreCapturedUploadedAndCheckedByTheServer() {
        val config = EkycConfigBuilder("client-1", "token-1").setProxyUrl(server.start())
            .setFlowType(EkycConfig.FlowType.ID_CARD_FULL).setIdCardTypes(listOf(EkycConfig.IdCardType.CCCD))
            .setEnableVoiceHelp(false).build()
        val activity = EkycTestSupport.start(config).get()
        val qr = "001090012345|123456789|NGUYEN VAN A|05091990|Nam|Ha Noi|01012021"

        for (side in listOf(CitizenIdImages.front(qr, 7L), CitizenIdImages.back())) {
            val capture = EkycTestSupport.current(activity) as CardCaptureFragment
            EkycTestSupport.holdInFrame(capture, capture.viewDataBinding.overlayView, side, dir.root)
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
        assertEquals(
            listOf("/ekyc/v1/upload_image", "/ekyc/v1/upload_image", "/ekyc/v1/sdk/idcard_full"),
            server.requests
        )
    }
}
