package vn.dalriza.miniappsdk.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.dalriza.miniappsdk.R

/**
 * The mini app screens inflate through the bindings in the source, whose views are looked up by
 * the literal ids of vn.dalriza.miniappsdk.R: the built resources must carry those ids.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppLayoutsTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MiniApp_Theme1)
    )

    @Test
    fun miniAppScreenAndConsentSheetBindTheirViews() {
        val screen = FragmentMiniAppV2Binding.inflate(inflater)
        assertEquals(R.id.icClose, screen.icClose.id)
        assertEquals(R.id.toolbarHeader, screen.includeHeaderBar.toolbarHeader.id)

        val sheet = BottomSheetRequestSdkPermissionBinding.inflate(inflater)
        assertEquals(R.id.btnAccept, sheet.btnAccept.id)
        assertEquals(R.id.rcPermissions, sheet.rcPermissions.id)
    }
}
