package com.jalrolix.ekyc

import android.app.Activity
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import viettel.ekyc.nfc.request.EkycConfig
import viettel.ekyc.nfc.request.EkycConfigBuilder

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EkycStartTest {

    @Test
    fun startOpensTheCardCaptureOfAnIdCardSession() {
        val config = EkycConfigBuilder("client-1", "token-1").setFlowType(EkycConfig.FlowType.ID_CARD_FULL).build()
        val activity = EkycTestSupport.start(config).get()
        val screen = EkycTestSupport.current(activity)
        assertTrue(screen is CardCaptureFragment)
        assertEquals(config, activity.config)
    }

    @Test
    fun closingTheScreenEndsTheSessionAsUserCancelled() {
        val config = EkycConfigBuilder("client-1", "token-1").build()
        val activity = EkycTestSupport.start(config).get()
        (EkycTestSupport.current(activity) as CardCaptureFragment).viewDataBinding.ivClose.performClick()
        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        val result = ViettelEkycSDK.getUiFlowResult(ViettelEkycSDK.REQUEST_CODE, shadow.resultCode, shadow.resultIntent)
        assertEquals(ResultState.UserCancelled, result?.resultState)
    }
}
