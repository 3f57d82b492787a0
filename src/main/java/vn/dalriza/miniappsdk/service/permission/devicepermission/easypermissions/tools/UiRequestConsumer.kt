/*
 * Declares the suspend hook that shows a permission prompt built from T on a given activity and
 * returns the user's answer as R.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools

import androidx.activity.ComponentActivity
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission

/**
 * A [UiRequestConsumer] is an interface that defines
 * how the [UiRequestZygote] can present a dialog prompt
 * and retrieve the user's selected item.
 *
 * @param R generic type for the data to return to callback (e.g. Int, permission
 * result, Boolean)
 * @param T generic type defining properties to show on the dialog
 */
interface UiRequestConsumer<T, R> {

    /**
     * Suspends until the prompt gives its result; the activity is supplied on each call.
     */
    suspend fun request(activity: ComponentActivity, request: RequestPermission<T>): R
}
