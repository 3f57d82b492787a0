/*
 * Keeps the MiniApp screen state as Diff-wrapped fields for a manifest and a loading flag.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import vn.dalriza.miniappsdk.common.core.BaseDiffViewState
import vn.dalriza.miniappsdk.common.core.Diff
import vn.dalriza.miniappsdk.common.core.MiniAppManifest

/**
 * Represents the view state of MiniApp view.
 */
data class DiffViewState(
    val miniApp: Diff<MiniAppManifest?>,
    val isLoading: Diff<Boolean> = Diff.Unchanged
) : BaseDiffViewState {
    companion object {
        /**
         * Both fields start as Diff.Unchanged, which is also the default value of isLoading.
         */
        val initial = DiffViewState(
            miniApp = Diff.Unchanged,
            isLoading = Diff.Unchanged
        )
    }
}
