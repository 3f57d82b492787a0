/*
 * Runs an MVI loop in which intents from processIntent enter a shared flow and are handled one at
 * a time into flows of new states. Each new state is diffed against the current one, and both are
 * then published as state flows. One-off events travel through an unbounded channel that the UI
 * reads as a flow. Subclasses implement handleIntent and diffState, and call emitState and
 * sendEvent from inside the flow that handleIntent returns.
 */
package vn.dalriza.miniappsdk.common.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.orhanobut.logger.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import vn.dalriza.miniappsdk.common.utils.checkImmediateMainDispatcher

/**
 * Base class for all view models in the application
 */
abstract class BaseViewModel<I : BaseViewIntent, S : BaseViewState, DS : BaseDiffViewState, E : BaseSingleEvent> :
    ViewModel(), MVIViewModel<I, S, DS, E> {
    /**
     * Channel for sending single events to the UI
     */
    private val eventChannel = Channel<E>(Channel.UNLIMITED)
    
    override val viewState: StateFlow<S>
        get() = _viewState.asStateFlow()

    override val diffViewState: StateFlow<DS>
        get() = _diffViewState.asStateFlow()

    /**
     * SharedFlow to handle view intents
     */
    private val viewIntentMutableFlow = MutableSharedFlow<I>(
        replay = 0,
        extraBufferCapacity = SUBSCRIBER_BUFFER_SIZE
    )
    
    /**
     * The pipeline is collected eagerly in viewModelScope for the view model's lifetime, and the
     * upstream work runs on Dispatchers.IO.
     */
    init {
        // flatMapConcat waits for each intent's state flow to complete before starting the next,
        // so handleIntent sees the state left by earlier intents.
        @Suppress("OPT_IN_USAGE")
        viewIntentSharedFlow.flatMapConcat { handleIntent(it, _viewState.value) }
            .map { diffState(_viewState.value, it) to it }
            .onEach { (diffState, viewState) ->
                _diffViewState.value = diffState
                // The diff is written before the state and is computed from the value held before
                // this assignment. For example, going from A to B stores diffState(A, B) and then
                // B.
                _viewState.value = viewState
            }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /**
     * Handle view intent and return new state
     */
    protected abstract fun handleIntent(intent: I, state: S): Flow<S>
    
    /**
     * Calculate difference between old and new state
     */
    protected abstract fun diffState(last: S, state: S): DS
    
    /**
     * Process user intent
     */
    final override fun processIntent(intent: I) {
        // The intent buffer holds 64 items and replays none, so emit suspends this main-thread
        // coroutine only when the buffer is full.
        launchOnMain {
            viewIntentMutableFlow.emit(intent)
        }
    }

    /**
     * Send single event to UI
     */
    protected suspend fun FlowCollector<S>.sendEvent(event: E) =
        withContext(Dispatchers.Main.immediate) {
            // The send always happens on the main thread. The channel is unlimited, so trySend
            // fails only after the channel is closed, and getOrThrow then throws into the intent's
            // flow.
            checkImmediateMainDispatcher()
            @Suppress("OPT_IN_USAGE")
            eventChannel.trySend(event)
                .onFailure {
                    Logger.e(TAG, "Failed to send event: $event")
                }
                .getOrThrow()
        }
        
    /**
     * Expose event channel as flow
     */
    final override val singleEvent: Flow<E> = eventChannel.receiveAsFlow()
        
    /**
     * Expose view intent flow
     */
    protected val viewIntentSharedFlow: SharedFlow<I>
        get() = viewIntentMutableFlow
    
    /**
     * Get current state value
     */
    val viewStateValue: S
        get() = _viewState.value
    
    /**
     * Emit new state
     */
    protected suspend fun FlowCollector<S>.emitState(state: S) {
        // States emitted here pass into the init pipeline, where they are diffed and published.
        emit(state)
    }
    
    /**
     * Launch coroutine on main thread
     */
    protected fun launchOnMain(scope: suspend CoroutineScope.() -> Unit) {
        // This uses plain Main rather than Main.immediate, so the block is always dispatched and
        // never runs inline.
        viewModelScope.launch(Dispatchers.Main) {
            scope()
        }
    }
    
    /**
     * Launch coroutine in the view model scope
     */
    protected fun launch(scope: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            scope()
        }
    }
    
    /**
     * Launch coroutine on IO dispatcher
     */
    protected fun launchOnBackground(scope: suspend CoroutineScope.() -> Unit) {
        // Blocking work belongs here, since Dispatchers.IO keeps it off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            scope()
        }
    }
    
    /**
     * Clean up resources when ViewModel is cleared
     */
    override fun onCleared() {
        // After this close, later sendEvent calls fail. Collectors of singleEvent finish once the
        // buffered events are drained.
        eventChannel.close()
        super.onCleared()
    }
    
    /**
     * Share a flow while subscribed
     */
    protected fun <T> Flow<T>.shareWhileSubscribed(): SharedFlow<T> =
        shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 0
        )
        
    private companion object {
        private const val TAG = "BaseViewModel"
        private const val SUBSCRIBER_BUFFER_SIZE = 64
        private const val MAX_TAG_LENGTH = 23
    }
}
