/*
 * Drives the mini app screen. handleIntent either loads a mini app manifest, or first logs in and
 * then re-dispatches a load intent. Loading sets isLoading, then either uses the given manifest
 * as-is when it already has a start URL or fetches the full manifest from the network. The outcome
 * is reported as a ShowMiniApp, LoadMiniAppError or CloseActivity single event. diffState compares
 * consecutive view states field by field through reflection, and a separate foreground flag,
 * changed only through setForeGround, lives outside the view state.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlin.reflect.full.memberProperties
import vn.dalriza.miniappsdk.common.core.BaseViewModel
import vn.dalriza.miniappsdk.common.core.Diff
import vn.dalriza.miniappsdk.common.core.InitMiniAppException
import vn.dalriza.miniappsdk.common.core.MiniAppManifest
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetMiniAppResponse
import vn.dalriza.network2.model.VDONetworkResponse

class MiniAppViewModel : BaseViewModel<ViewIntent, ViewState, DiffViewState, SingleEvent>() {
    companion object {
        val TAG: String = MiniAppViewModel::class.java.simpleName
    }

    /**
     * Both use cases are resolved on first access through delegates with no name qualifier, so
     * constructing the view model does not touch the injection factories.
     */
    private val getMiniAppUseCase: GetMiniAppUseCase by GetMiniAppUseCaseInjector(null)
    private val loginMiniAppUseCase: LoginMiniAppUseCase by LoginMiniAppUseCaseInjector(null)

    // Tracks whether the mini app is in the foreground
    private val _isForeGround = MutableStateFlow(true)
    /**
     * Read-only view of the foreground flag. It starts as true, and only setForeGround writes it.
     */
    val isForeGround: StateFlow<Boolean> = _isForeGround
    /**
     * Read only in the LoginMiniApp branch, where a non-blank xValueToken lets the login call be
     * skipped.
     */
    private val sdkConfig: SdkConfig by SdkConfigInjector(null)

    override val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.initial)
    override val _diffViewState: MutableStateFlow<DiffViewState> = MutableStateFlow(DiffViewState.initial)

    /**
     * Handles the incoming intent from the user.
     *
     * @param intent The intent to be processed.
     * @param state The current state of the view.
     * @return The result of processing the intent.
     */
    override fun handleIntent(intent: ViewIntent, state: ViewState): Flow<ViewState> {
        // Intents other than LoadMiniApp and LoginMiniApp map to an empty flow, so they emit no
        // state.
        return when (intent) {
            is ViewIntent.LoadMiniApp -> handleLoadMiniAppIntent(intent.miniApp)
            is ViewIntent.LoginMiniApp -> flow {
                // Login mini app
                if(sdkConfig.xValueToken.isNotBlank()) {
                    // If we already have a token, just load the mini app
                    processIntent(ViewIntent.LoadMiniApp(intent.miniApp))
                } else {
                    // The login path itself never emits a state. On success it re-dispatches
                    // LoadMiniApp, whose own flow then drives the loading and result states.
                    try {
                        val response = loginMiniAppUseCase.invoke()
                        if (response is VDONetworkResponse.Success) {
                            val loginResponse = response.body
                            if (loginResponse != null) {
                                // Successfully logged in, load the mini app
                                processIntent(ViewIntent.LoadMiniApp(intent.miniApp))
                            } else {
                                // A success response whose body is null is reported as a load
                                // error without an exception.
                                sendEvent(SingleEvent.LoadMiniAppError())
                            }
                        } else {
                            sendEvent(SingleEvent.LoadMiniAppError())
                        }
                    } catch (e: Exception) {
                        // Any exception thrown by the login call closes the screen instead of
                        // reporting an error event.
                        sendEvent(SingleEvent.CloseActivity)
                    }
                }
            }
            else -> flow { }
        }
    }

    /**
     * Handles the intent to load a mini app.
     *
     * @param miniApp The mini app to be loaded.
     * @return A flow of ViewState representing the loading, success or error state.
     */
    private fun handleLoadMiniAppIntent(miniApp: MiniAppManifest): Flow<ViewState> = flow {
        // Emit loading state
        emitState(viewStateValue.copy(isLoading = true))
        // A blank startUrl means the manifest is incomplete, so the full one is fetched by
        // miniAppKey and versionCode.
        if(miniApp.startUrl.isBlank()) {
            val response = getMiniAppUseCase.invoke(miniApp.miniAppKey, miniApp.versionCode)
            if (response is VDONetworkResponse.Success) {
                val miniAppResponse = response.body as? GetMiniAppResponse
                if (miniAppResponse == null) {
                    // A success response without a body is reported as a load error.
                    sendEvent(SingleEvent.LoadMiniAppError())
                    return@flow
                }

                // Successfully retrieved mini app, emit state and show mini app
                emitState(
                    viewStateValue.copy(
                        miniApp = miniAppResponse.data.copy(
                            permission = miniAppResponse.data.permission
                        ), isLoading = false
                    )
                )

                // The loaded state is emitted before ShowMiniApp is sent, so the state already
                // holds the fetched app when the event arrives.
                sendEvent(SingleEvent.ShowMiniApp(miniAppResponse.data))
            } else if (response is VDONetworkResponse.Error) {
                // Handle failure, send error event
                val errorMessage = response.body?.responseStatus?.message ?: "Unknown error"
                // The code may be null, while the message falls back to "Unknown error" when the
                // body or its status is missing.
                val errorCode = response.body?.responseStatus?.code
                sendEvent(
                    SingleEvent.LoadMiniAppError(
                        InitMiniAppException(errorMessage, errorCode)
                    )
                )
            } else {
                // Any other response type closes the screen. No state is emitted here, so
                // isLoading is left true.
                sendEvent(SingleEvent.CloseActivity)
            }
        } else {
            // If the mini app already has a start URL, just emit the mini app
            emitState(
                viewStateValue.copy(
                    miniApp = miniApp,
                    isLoading = false
                )
            )
            // Same emit-then-event order as the fetched branch, using the caller's manifest
            // unchanged.
            sendEvent(SingleEvent.ShowMiniApp(miniApp))
        }
    }


    /**
     * Checks if there are any differences between the previous and current view states.
     *
     * @param last The previous view state.
     * @param state The current view state.
     * @return The difference between the previous and current view states.
     */
    override fun diffState(last: ViewState, state: ViewState): DiffViewState {

        // For each property, Changed carries the new value when the two states differ, otherwise
        // Unchanged. Example: last isLoading=true and state isLoading=false with the same miniApp
        // gives isLoading=Changed(false) and miniApp=Unchanged.
        val diffState = ViewState::class.memberProperties // Access the properties of the data class
            .associate { prop ->
                prop.name to
                        if (prop.get(last) != prop.get(state))
                            Diff.Changed(prop.get(state)) else Diff.Unchanged
            }

        // The string keys must match ViewState's property names. After a rename the lookup yields
        // null and the cast fails at runtime.
        return DiffViewState(
            miniApp = diffState["miniApp"] as Diff<MiniAppManifest?>,
            isLoading = diffState["isLoading"] as Diff<Boolean>
        )
    }

    /**
     * Writes straight to the state flow, so collectors of isForeGround see the new value.
     */
    fun setForeGround(isForeGround: Boolean) {
        _isForeGround.value = isForeGround
    }
}
