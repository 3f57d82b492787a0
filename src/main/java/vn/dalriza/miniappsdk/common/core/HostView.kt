package vn.dalriza.miniappsdk.common.core

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * Data class representing a view host for miniapp rendering.
 *
 * @property context The Android context
 * @property containerId The container view ID for miniapp rendering
 * @property miniAppHeaderConfig Optional header configuration for the miniapp
 * @property activity The FragmentActivity instance extracted from the context
 */
data class HostView(
    val context: Context,
    val containerId: Int = -1,
    val miniAppHeaderConfig: MiniAppHeaderConfig? = null
) {
    /**
     * Extracted FragmentActivity from the context.
     */
    val activity = (context as? FragmentActivity)
}
