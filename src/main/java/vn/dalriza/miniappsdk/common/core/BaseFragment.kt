/*
 * Base for MVI fragments. onCreate calls init, and onViewCreated calls setupViews and then
 * subscribes to the view model. Diff states from the view model go to render, and single events go
 * to handleSingleEvent. Each flow is collected in its own lifecycleScope coroutine, which restarts
 * every time the fragment reaches STARTED. The fragment is also its own CoroutineScope on the main
 * dispatcher, ended in onDestroy.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.orhanobut.logger.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.common.utils.checkImmediateMainDispatcher

abstract class BaseFragment<I: BaseViewIntent, S: BaseViewState, DS: BaseDiffViewState, E: BaseSingleEvent, VM: MVIViewModel<I, S, DS, E>> : Fragment(),
    MVIView<I, S, DS, E>, CoroutineScope {
    protected abstract val viewModel: VM
    /**
     * A SupervisorJob keeps one failing child launched in this scope from cancelling its siblings.
     */
    private val job: Job = SupervisorJob()
    /**
     * Each read builds Dispatchers.Main + job, so every launch here shares that one job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Views are set up before bindVM, so they exist when the first state arrives.
        setupViews()
        this.bindVM()
        super.onViewCreated(view, savedInstanceState)
    }

    // Collects the view model flows on the fragment's view lifecycle while it is at least STARTED
    private fun bindVM() {
        val owner: LifecycleOwner = viewLifecycleOwner
        val diffViewState = viewModel.diffViewState
        val state = Lifecycle.State.STARTED
        owner.lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and starts again on
            // return, so the flow is collected anew after each stop and start.
            owner.repeatOnLifecycle(state) {
                Logger.e("Start collecting", "$owner $state...")
                diffViewState.collect {
                    render(it)
                }
            }
        }
        val singleEvent = viewModel.singleEvent
        val eventState = Lifecycle.State.STARTED
        // Events are collected apart from diff states, so a slow render does not hold up event
        // handling.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(eventState) {
                Logger.e("Start collecting", "$owner $eventState...")
                singleEvent.collect {
                    checkImmediateMainDispatcher()
                    handleSingleEvent(it)
                }
            }
        }
    }

    override fun render(diffViewState: DS) {
        // Nothing to draw by default: each screen overrides this with its own views.
    }

    /**
     * Handles a single event.
     */
    override fun handleSingleEvent(event: E) {
        // Events are ignored by default: each screen overrides this for the events it shows.
    }

    protected abstract fun init()

    protected abstract fun setupViews()

    override fun onDestroy() {
        super.onDestroy()
        // This ends only coroutines launched through this fragment's scope. The lifecycleScope
        // collectors end with the lifecycle itself.
        job.cancel()
    }
}
