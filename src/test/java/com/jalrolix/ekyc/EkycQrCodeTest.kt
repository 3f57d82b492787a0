/*
 * Drives the QR-code-only eKYC flow end to end. EkycTestSupport starts a session with a UI_ONLY,
 * QR_CODE config, and a rendered citizen-ID front image is fed to the scanner view. The result the
 * activity finishes with is then decoded through ViettelEkycSDK.getUiFlowResult, and the test
 * checks that the parsed card fields and the raw QR image come back in a Success result.
 */
package com.jalrolix.ekyc

import android.app.Activity
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ekyc.CitizenIdImages
import stubs.ekyc.FileBarcodeScanner
import viettel.ekyc.nfc.request.EkycConfig
import viettel.ekyc.nfc.request.EkycConfigBuilder

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EkycQrCodeTest {

    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun aQrCodeHeldStillIsReadAndReturnedWithItsImage() {
        val config = EkycConfigBuilder("client-1", "token-1").setSdkType(EkycConfig.SdkType.UI_ONLY)
            .setUiFlowType(EkycConfig.UiFlowType.QR_CODE).build()
        val activity = EkycTestSupport.start(config).get()
        val screen = EkycTestSupport.current(activity) as ScanQRCodeFragment
        // The image is written under the rule's temporary folder. Per the assertions below, the
        // first and third pipe-separated fields become the result's id and name.
        val card = CitizenIdImages.write(
            CitizenIdImages.front("001090012345|123456789|NGUYEN VAN A|05091990|Nam|Ha Noi|01012021", 7L), dir.root, "card.png"
        )

        assertFalse(screen.viewDataBinding.btnUseImage.isShown)
        assertTrue(FileBarcodeScanner.showFrame(screen.viewDataBinding.zxingBarcodeScanner, card))
        // The same frame is shown twice, 750 ms apart, like a code held still. The button is only
        // expected after the second frame and an idle of the main looper, and the second call's
        // return is not checked.
        Thread.sleep(750)
        FileBarcodeScanner.showFrame(screen.viewDataBinding.zxingBarcodeScanner, card)
        EkycTestSupport.idle()
        assertTrue(screen.viewDataBinding.btnUseImage.isShown)
        screen.viewDataBinding.btnUseImage.performClick()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = ViettelEkycSDK.getUiFlowResult(ViettelEkycSDK.REQUEST_CODE, shadow.resultCode, shadow.resultIntent)!!
        assertEquals(ResultState.Success, result.resultState)
        assertEquals("001090012345", result.qrCodeCCCDData?.id)
        assertEquals("NGUYEN VAN A", result.qrCodeCCCDData?.name)
        assertTrue(result.rawImageQR!!.isNotEmpty())
    }
}
