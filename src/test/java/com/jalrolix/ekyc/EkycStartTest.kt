/*
 * Checks how a session starts and ends, and how the SDK's styled widgets cope with a font that
 * cannot be loaded. The session tests go through EkycTestSupport, which starts MainActivity from
 * the intent that startEkyc asked for and reads the navigation host's primary fragment. The font
 * test builds the widgets directly on a plain activity.
 */
package com.jalrolix.ekyc

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureFragment
import com.jalrolix.ekyc.ui.widget.AppBoldTextView
import com.jalrolix.ekyc.ui.widget.AppButton
import com.jalrolix.ekyc.ui.widget.AppPrimaryButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // The config read back from the started activity must equal the one passed to startEkyc,
        // so it survives the trip through the intent.
        assertEquals(config, activity.config)
    }

    @Test
    fun buttonsAndTitlesAreBuiltWithTheDefaultFontWhenTheSdkFontCannotBeLoaded() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // setTheme runs before setup() calls onCreate, so the Material theme is in place when the
        // widgets are built.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val base = activity.resources
        // Wraps the activity so the widgets see resources that share its assets and configuration.
        // Looking up the sarabun_semibold font value throws NotFoundException, and every other id
        // goes to the normal lookup.
        val noFont = object : ContextWrapper(activity) {
            @Suppress("DEPRECATION")
            val fonts = object : Resources(base.assets, base.displayMetrics, base.configuration) {
                override fun getValue(id: Int, outValue: TypedValue, resolveRefs: Boolean) =
                    if (id == R.font.sarabun_semibold) throw NotFoundException() else super.getValue(id, outValue, resolveRefs)
            }
            override fun getResources() = fonts
        }
        // Each widget must still end up with a typeface, so building it does not fail when that
        // font cannot be read.
        listOf(AppPrimaryButton(noFont), AppButton(noFont), AppBoldTextView(noFont)).forEach { assertNotNull(it.typeface) }
    }

    @Test
    fun closingTheScreenEndsTheSessionAsUserCancelled() {
        // A config with no flow type set still opens on CardCaptureFragment, which the cast below
        // relies on.
        val config = EkycConfigBuilder("client-1", "token-1").build()
        val activity = EkycTestSupport.start(config).get()
        (EkycTestSupport.current(activity) as CardCaptureFragment).viewDataBinding.ivClose.performClick()
        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        // The cancelled result code and the activity's result intent decode to UserCancelled. The
        // result is read null-tolerantly here, unlike in the QR test.
        val result = ViettelEkycSDK.getUiFlowResult(ViettelEkycSDK.REQUEST_CODE, shadow.resultCode, shadow.resultIntent)
        assertEquals(ResultState.UserCancelled, result?.resultState)
    }
}
