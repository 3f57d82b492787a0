/*
 * Tells the permission code when the app comes back to the foreground: observe emits true when
 * an activity of the app is resumed and false when it is paused, for example while the user is in
 * the system settings that a permission or service request opened.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.internal.statuses

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class StatusesController : Application.ActivityLifecycleCallbacks {
    private val foreground = MutableStateFlow(false)

    fun init(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    fun observe(): Flow<Boolean> = foreground

    override fun onActivityResumed(activity: Activity) {
        foreground.value = true
    }

    override fun onActivityPaused(activity: Activity) {
        foreground.value = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
