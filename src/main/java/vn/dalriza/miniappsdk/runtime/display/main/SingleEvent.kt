/*
 * One-off events that MiniAppViewModel sends to the mini app screen: show the loaded mini app,
 * report a load error, or close the screen.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import vn.dalriza.miniappsdk.common.core.BaseSingleEvent
import vn.dalriza.miniappsdk.common.core.MiniAppManifest

sealed class SingleEvent : BaseSingleEvent {
    data class ShowMiniApp(val miniApp: MiniAppManifest) : SingleEvent()

    data class LoadMiniAppError(val throwable: Throwable? = null) : SingleEvent()

    object CloseActivity : SingleEvent()
}
