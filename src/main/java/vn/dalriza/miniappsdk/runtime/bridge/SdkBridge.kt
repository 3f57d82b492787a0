/*
 * Declares the operations for finding, creating, reordering, restoring and removing MiniAppDisplay
 * instances, which are keyed by mini app key or passed directly.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.runtime.DisplayType
import vn.dalriza.miniappsdk.runtime.MiniAppDisplay

interface SdkBridge {
    fun findMiniAppDisplay(miniAppKey: String): MiniAppDisplay?
    fun createOverlayMiniAppDisplay(miniApp: MiniApp, type: DisplayType): MiniAppDisplay
    fun moveDisplayToTop(miniAppDisplay: MiniAppDisplay)
    /**
     * Takes a nullable display, so the nullable result of findMiniAppDisplay can be passed
     * straight in.
     */
    fun clearTopDisplay(display: MiniAppDisplay)
    fun removeMiniAppDisplay(miniAppKey: String)
    fun removeMiniAppDisplay(miniAppDisplay: MiniAppDisplay)
    fun restoreMiniApp(miniApp: MiniApp, type: DisplayType)
}
