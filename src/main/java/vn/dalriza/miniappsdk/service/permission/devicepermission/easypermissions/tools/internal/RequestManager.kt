/*
 * Connects a permission-request view model to an activity: the view model, stored under zygoteKey
 * in the activity's ViewModelStore, emits requests, each non-null one is run through the consumer,
 * and the paired result goes back to finishRequest. Collection runs in the activity's
 * lifecycleScope, so it ends with that activity while the view model survives.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.internal

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.initializer.ActivityContainer
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.UiRequestConfig
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.UiRequestConsumer
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission

/**
 * Quản lý các yêu cầu UI (quyền, activity, v.v.)
 */
internal class RequestManager<T, R>(
    private val zygoteKey: String,
    private val config: UiRequestConfig,
    private val controller: RequestControllerImpl<T, R>,
    private val consumer: UiRequestConsumer<T, R>,
) : ActivityContainer {

    override fun init(activity: ComponentActivity) {
        val viewModelProvider = ViewModelProvider(
            activity.viewModelStore, RequestViewModelFactory(config, controller, activity)
        )
        // The provider returns the raw RequestViewModel type, so the generic parameters are
        // asserted here without a runtime check.
        @Suppress("UNCHECKED_CAST")
        val viewModel = viewModelProvider[zygoteKey, RequestViewModel::class.java] as RequestViewModel<T, R>
        activity.lifecycle.addObserver(ViewModeEnabledObserver(viewModel))
        viewModel
            .requestFlow
            .filterNotNull()
            .mapLatest {
                // mapLatest cancels a still-suspended consumer request when a newer one arrives,
                // so only the latest request reaches finishRequest.
                executeRequest(activity, it)
            }
            .onEach {
                viewModel.finishRequest(it)
            }
            .launchIn(activity.lifecycleScope)
    }

    /**
     * Pairs the consumer's answer with the request that produced it.
     */
    private suspend fun executeRequest(
        activity: ComponentActivity,
        reqData: RequestPermission<T>,
    ) = RequestResult<T, R>(
        request = reqData,
        data = consumer.request(activity, reqData)
    )
}
