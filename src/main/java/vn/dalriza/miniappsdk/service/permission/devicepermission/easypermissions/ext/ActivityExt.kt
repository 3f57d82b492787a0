/*
 * Bridges the activity result API into coroutines and attaches a newly created permissions manager
 * to an activity. awaitActivityResult registers a launcher under the given key, launches it, and
 * suspends until a result the filter accepts arrives.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionSDK

/**
 * A null filter accepts every result, because null != false; a result the filter rejects is
 * dropped, and the caller keeps waiting for a later result or for cancellation.
 */
internal suspend fun <I, O> ComponentActivity.awaitActivityResult(
    contract: ActivityResultContract<I, O>,
    key: String,
    input: I,
    resultFilter: ((O) -> Boolean)? = null
) = suspendCancellableCoroutine { continuation ->
    var launcher: ActivityResultLauncher<I>? = null
    launcher = activityResultRegistry.register(
        key,
        contract
    ) { result ->
        if (continuation.isActive && resultFilter?.invoke(result) != false) {
            continuation.resume(result)
            launcher?.unregister()
        }
    }
    launcher.launch(input)
    // Unregistering on cancellation releases the key when the caller stops waiting.
    continuation.invokeOnCancellation {
        launcher?.unregister()
    }
}

/**
 * Each call builds a new manager from EasyPermissionSDK and initialises it with this activity.
 */
fun ComponentActivity.initPermissionsManager() {
    EasyPermissionSDK.createManager().init(this)
}
