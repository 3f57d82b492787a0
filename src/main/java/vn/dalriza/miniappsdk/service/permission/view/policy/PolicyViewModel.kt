/*
 * Turns view intents into a stream of ViewState updates, either downloading a PDF or fetching CMS
 * HTML. Each handler first emits a loading state and then a result or error state. New states are
 * built by copying viewStateValue, so every field a handler does not set carries over from the
 * current state. diffState compares successive states field by field and wraps each field in Diff,
 * so the view can react only to what changed. When the PDF download fails, a one-shot OpenWebView
 * event follows the error state.
 */
package vn.dalriza.miniappsdk.service.permission.view.policy

import java.io.InputStream
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import vn.dalriza.miniappsdk.common.core.BaseViewModel
import vn.dalriza.miniappsdk.common.core.Diff
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetCmsUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.MiniAppCmsDataResponse
import vn.dalriza.miniappsdk.service.permission.feature.usecase.DownloadPdfUseCase
import vn.dalriza.miniappsdk.v2.di.inject
import vn.dalriza.network2.model.VDONetworkResponse

class PolicyViewModel :
    BaseViewModel<ViewIntent, ViewState, DiffViewState, SingleEvent>() {

    private val downloadPdfUseCase : DownloadPdfUseCase by inject()
    private val getCmsUseCase : GetCmsUseCase by inject()

    override val _viewState = MutableStateFlow(ViewState.initial)
    override val _diffViewState = MutableStateFlow(DiffViewState.initial)


    override fun diffState(
        last: ViewState,
        state: ViewState
    ): DiffViewState {
        // The keys are property names, and the DiffViewState construction below looks them up by
        // exact name. If a ViewState property is renamed, its lookup returns null and the
        // unchecked cast to Diff throws.
        val diffMap = mutableMapOf<String, Any>()
        
        // Compare every ViewState property by reflection and record a Diff keyed by property name
        ViewState::class.memberProperties.forEach { property ->
            @Suppress("UNCHECKED_CAST")
            val lastValue = (property as KProperty1<ViewState, Any?>).get(last)

            @Suppress("UNCHECKED_CAST")
            val newValue = (property as KProperty1<ViewState, Any?>).get(state)
            // Comparison uses equals. For an InputStream this means reference identity, so any new
            // stream object counts as Changed.
            val diff = if (lastValue != newValue) {
                Diff.Changed(newValue)
            } else Diff.Unchanged
            diffMap[property.name] = diff
        }

        return DiffViewState(
            isLoading = diffMap["isLoading"] as Diff<Boolean>,
            pdfStream = diffMap["pdfStream"] as Diff<InputStream?>,
            isError = diffMap["isError"] as Diff<Boolean>,
            htmlContent = diffMap["htmlContent"] as Diff<String>
        )
    }

    override fun handleIntent(intent: ViewIntent, state: ViewState): Flow<ViewState> = when (intent) {
        is ViewIntent.LoadPdf -> handleLoadPdf(intent.url)
        is ViewIntent.GetHtmlAndLoad -> handleGetHtmlAndLoad(intent.url)
        else -> flow { }
    }

    private fun handleLoadPdf(url: String): Flow<ViewState> = flow {
        // isError is reset to false so that an error from an earlier attempt is not shown while
        // this load runs.
        emitState(viewStateValue.copy(isLoading = true, isError = false))
        try {
            val result: VDONetworkResponse<InputStream> = downloadPdfUseCase.invoke(url)

            if (result is VDONetworkResponse.Success){
                // A Success with a null body falls through to the error emission below.
                result.body?.let { body ->
                    emitState(viewStateValue.copy(isLoading = false, pdfStream = body))
                    // Ends the flow here so that the error state and the OpenWebView event below
                    // are skipped.
                    return@flow
                }
            }
            emitState(viewStateValue.copy(isLoading = false, isError = true))
            sendEvent(SingleEvent.OpenWebView)

        } catch (e: Exception) {
            e.printStackTrace()
            emitState(viewStateValue.copy(isLoading = false, isError = true))
            sendEvent(SingleEvent.OpenWebView)
        }
    }

    private fun handleGetHtmlAndLoad(url: String): Flow<ViewState> = flow {
        emitState(viewStateValue.copy(isLoading = true, isError = false))
        // This call is not wrapped in try, so an exception from it propagates to whoever collects
        // the flow.
        val result : VDONetworkResponse<MiniAppCmsDataResponse?> = getCmsUseCase.invoke(url)

        if (result is VDONetworkResponse.Success){
            // Only the body of the first node is used. Missing nodes or a missing body give null.
            val htmlContent = result.body?.nodes?.firstOrNull()?.node?.body
            val content = htmlContent.orEmpty()
            if (content.isNotEmpty()) {
                emitState(viewStateValue.copy(isLoading = false, htmlContent = content))
            } else {
                emitState(viewStateValue.copy(isLoading = false, isError = true))
            }
        }else if (result is VDONetworkResponse.Error){
            val htmlContent = result.body?.nodes?.firstOrNull()?.node?.body
            if (htmlContent.toString().isNotEmpty()) {
                // The error state keeps whatever htmlContent the current state already holds.
                emitState(viewStateValue.copy(isLoading = false, isError = true))
            }
        } else {
            emitState(viewStateValue.copy(isLoading = false, isError = true))
        }
    }
}
