/*
 * Policy viewer screen state: loading and error flags, plus an optional PDF stream or HTML
 * content.
 */
package vn.dalriza.miniappsdk.service.permission.view.policy

import java.io.InputStream

import vn.dalriza.miniappsdk.common.core.BaseViewState

data class ViewState(
    val isLoading: Boolean = false,
    val pdfStream: InputStream? = null,
    val isError: Boolean = false,
    val htmlContent: String? = null,

    ) : BaseViewState {
    companion object {
        /**
         * Default instance: not loading, no error, no content.
         */
        val initial = ViewState()
    }
}
