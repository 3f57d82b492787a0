/*
 * Activity-scoped view of a request queue. While the activity is resumed (enabled), requestFlow
 * gives the head of the queue, each request once; a paused activity takes no new request, and the
 * one it is running carries on through the pause a system dialog causes.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.internal

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.UiRequestConfig
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission

internal class RequestViewModel<T, R>(
    private val config: UiRequestConfig,
    private val controller: RequestControllerImpl<T, R>
) : ViewModel() {
    private val enabled = MutableStateFlow(false)

    val requestFlow: Flow<RequestPermission<T>?> =
        combine(enabled, controller.queue.headFlow) { isEnabled, head -> if (isEnabled) head else null }
            .filterNotNull()
            .distinctUntilChanged()

    fun setEnabled(isEnabled: Boolean) {
        enabled.value = isEnabled
    }

    fun finishRequest(result: RequestResult<T, R>) {
        controller.finish(result)
    }
}

internal class RequestViewModelFactory<T, R>(
    private val config: UiRequestConfig,
    private val controller: RequestControllerImpl<T, R>,
    private val activity: androidx.activity.ComponentActivity
) : androidx.lifecycle.ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
        RequestViewModel(config, controller) as VM
}

/** Enables the view model's requests while its activity is resumed. */
internal class ViewModeEnabledObserver(
    private val viewModel: RequestViewModel<*, *>
) : androidx.lifecycle.DefaultLifecycleObserver {
    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
        viewModel.setEnabled(true)
    }

    override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
        viewModel.setEnabled(false)
    }
}
