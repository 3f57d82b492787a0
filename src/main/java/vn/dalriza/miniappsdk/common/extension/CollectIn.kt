/*
 * Extension functions that collect a Flow inside a lifecycle scope, so collection runs only while
 * the owner is at least in a chosen state. Each variant launches a coroutine whose
 * repeatOnLifecycle block starts collecting on entering the state and is cancelled on leaving it.
 * The fragment variant binds to the view's lifecycle instead of the fragment's.
 */
package vn.dalriza.miniappsdk.common.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Collects this flow in [owner]'s lifecycle scope, restarting collection each time
 * the lifecycle reaches at least [minActiveState].
 */
inline fun <T> Flow<T>.collectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline action: suspend (T) -> Unit
): Job {
    return owner.lifecycleScope.launch {
        // Each time the state is reached again, collection restarts from the flow's beginning;
        // cancelling the returned Job ends it for good.
        owner.repeatOnLifecycle(minActiveState) {
            Logger.e("Start collecting", "$owner $minActiveState...")
            collect { action(it) }
        }
    }
}


/**
 * This variant returns no Job, so the caller cannot cancel it apart from the owner's lifecycle.
 */
fun <T> Flow<T>.collectIn(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            try {
                collect { collector(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
}

inline fun <T> Flow<T>.collectInViewLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline action: suspend (T) -> Unit
): Job {
    // The view lifecycle owner is read once here, so this must be called while the fragment's view
    // exists, for example in onViewCreated.
    val viewLifecycleOwner = fragment.viewLifecycleOwner
    return viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            Logger.e("Start collecting", "$viewLifecycleOwner $minActiveState...")
            collect { action(it) }
        }
    }
}
