/*
 * Base activity that links an MVI view model to its screen. onCreate runs subclass setup, then
 * starts two collectors: diff view state goes to render, and single events go to
 * handleSingleEvent. The activity is also a coroutine scope on the main dispatcher, and onDestroy
 * cancels it.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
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

abstract class BaseActivity<
        I : BaseViewIntent,
        S : BaseViewState,
        DS : BaseDiffViewState,
        E : BaseSingleEvent,
        VM : MVIViewModel<I, S, DS, E>> : AppCompatActivity(),
    MVIView<I, S, DS, E>,
    CoroutineScope {

    /**
     * A supervisor job lets one failed child coroutine leave its siblings running.
     */
    private val job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    protected abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclass setup and views are ready before bindVM, so the first render finds its views.
        init()
        setupViews()
        bindVM()
    }

    // Collects view state and single events only while the activity is at least STARTED
    private fun bindVM() {
        val owner: LifecycleOwner = this

        val diffViewState = viewModel.diffViewState
        val diffState = Lifecycle.State.STARTED
        owner.lifecycleScope.launch {
            // Each time the activity drops below STARTED, the block is cancelled, and it is
            // restarted on the next start.
            owner.repeatOnLifecycle(diffState) {
                Logger.e("Start collecting", "$owner $diffState...")
                diffViewState.collect { render(it) }
            }
        }

        val singleEvent = viewModel.singleEvent
        val eventState = Lifecycle.State.STARTED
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

    override fun onDestroy() {
        super.onDestroy()
        // Only coroutines launched in this activity's own scope end here. The lifecycleScope
        // collectors end with the lifecycle.
        job.cancel()
    }

    protected abstract fun init()

    protected abstract fun setupViews()

}
