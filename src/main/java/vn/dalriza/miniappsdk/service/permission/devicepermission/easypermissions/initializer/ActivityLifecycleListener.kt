/*
 * Gives every activity the app creates (when it is a ComponentActivity) to each registered
 * container, so the permission engine can run its requests on it.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.initializer

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import java.util.concurrent.CopyOnWriteArrayList

internal class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    private val initializers = CopyOnWriteArrayList<ActivityContainer>()

    fun addManagerInitializer(initializer: ActivityContainer) {
        initializers.addIfAbsent(initializer)
    }

    fun removeManagerInitializer(initializer: ActivityContainer) {
        initializers.remove(initializer)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is ComponentActivity) initializers.forEach { it.init(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
