/*
 * Mini app screen state: the manifest shown (null until one is loaded) and a loading flag.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import vn.dalriza.miniappsdk.common.core.BaseViewState
import vn.dalriza.miniappsdk.common.core.MiniAppManifest

data class ViewState(
    val miniApp: MiniAppManifest? = null,
    val isLoading: Boolean = false
) : BaseViewState {
    companion object {
        val initial = ViewState()
    }
}
