/*
 * Intents of the mini app screen: load the given manifest, or log in first and then load it.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import vn.dalriza.miniappsdk.common.core.BaseViewIntent
import vn.dalriza.miniappsdk.common.core.MiniAppManifest

sealed class ViewIntent : BaseViewIntent {
    data class LoadMiniApp(val miniApp: MiniAppManifest) : ViewIntent()

    data class LoginMiniApp(val miniApp: MiniAppManifest) : ViewIntent()
}
