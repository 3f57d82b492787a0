/*
 * Intents for the policy viewer, each carrying a URL to show either as a PDF or as fetched HTML.
 */
package vn.dalriza.miniappsdk.service.permission.view.policy

import vn.dalriza.miniappsdk.common.core.BaseViewIntent

open class ViewIntent : BaseViewIntent {
    // Xem PDF
    data class LoadPdf(val url: String) : ViewIntent()

    // Get HTML và load
    data class GetHtmlAndLoad(val url: String) : ViewIntent()

}
