/*
 * Base dialog for the MVI pattern: onCreate runs the subclass's init, and onViewCreated runs
 * setupViews and then starts collecting the view model's diff states and single events. Each diff
 * state goes to render and each event to handleSingleEvent. The dialog is also its own
 * CoroutineScope on the main dispatcher, ended in onDestroy.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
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

abstract class BaseDialogFragment<I : BaseViewIntent, S: BaseViewState, DS : BaseDiffViewState, E: BaseSingleEvent, VM : MVIViewModel<I, S, DS, E>>: DialogFragment(), MVIView<I, S, DS, E>, CoroutineScope {

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others launched on
     * this scope.
     */
    private val job: Job = SupervisorJob()

    /**
     * Every launch on this scope shares the same job, so all of them stop when onDestroy cancels
     * it.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        // setupViews runs first, so views exist before any state reaches render.
        bindVM()

        super.onViewCreated(view, savedInstanceState)
    }

    // Collects view states and single events while the fragment is at least STARTED.
    private fun bindVM() {
        val owner: LifecycleOwner = this
        val diffViewState = viewModel.diffViewState
        val diffMinActiveState = Lifecycle.State.STARTED
        // repeatOnLifecycle starts collection each time the fragment reaches STARTED and cancels
        // it when the fragment drops below, so a stopped dialog renders nothing and collects again
        // on restart.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(diffMinActiveState) {
                Logger.e("Start collecting", "$owner $diffMinActiveState...")
                diffViewState.collect { state ->
                    render(state)
                }
            }
        }
        val singleEvent = viewModel.singleEvent
        val eventMinActiveState = Lifecycle.State.STARTED
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(eventMinActiveState) {
                Logger.e("Start collecting", "$owner $eventMinActiveState...")
                singleEvent.collect { event ->
                    checkImmediateMainDispatcher()
                    handleSingleEvent(event)
                }
            }
        }
    }

    override fun render(diffViewState: DS) {
        // Nothing to draw by default: each screen overrides this with its own views.
    }

    override fun handleSingleEvent(event: E) {
        // Events are ignored by default: each screen overrides this for the events it shows.
    }

    protected abstract fun setupViews()
    protected abstract fun init()

    override fun onDestroy() {
        super.onDestroy()
        // This ends coroutines launched on this scope; the lifecycleScope collectors are ended by
        // the lifecycle itself.
        job.cancel()
    }

    /**
     * bindVM reads this, so it must be ready by onViewCreated.
     */
    protected abstract val viewModel: VM
}
