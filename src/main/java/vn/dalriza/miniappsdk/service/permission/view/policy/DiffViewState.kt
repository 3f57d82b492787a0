/*
 * Holds view state for loading, error, a PDF stream and HTML content, each wrapped in Diff.
 * initial sets all four fields to Diff.Unchanged as the starting value.
 */
package vn.dalriza.miniappsdk.service.permission.view.policy

import java.io.InputStream
import vn.dalriza.miniappsdk.common.core.BaseDiffViewState
import vn.dalriza.miniappsdk.common.core.Diff

data class DiffViewState(
    val isLoading: Diff<Boolean>,
    val pdfStream: Diff<InputStream?>,
    val isError: Diff<Boolean>,
    val htmlContent: Diff<String>
) : BaseDiffViewState {
    companion object {
        val initial = DiffViewState(
            isLoading = Diff.Unchanged,
            pdfStream = Diff.Unchanged,
            isError = Diff.Unchanged,
            htmlContent = Diff.Unchanged
        )
    }
}
