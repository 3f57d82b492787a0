/*
 * Keeps one shared activity-lifecycle listener on the Application and lets callers add or remove
 * ActivityContainer hooks on it, whether before or after init.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.initializer

import android.app.Application

object ManagerActivityAutoInitializer {
    fun init(application: Application) {
        // Removing first means a repeated init call leaves only one registration of the listener.
        application.unregisterActivityLifecycleCallbacks(lifecycleListener)
        application.registerActivityLifecycleCallbacks(lifecycleListener)
    }

    fun addInitializer(initializer: ActivityContainer) {
        lifecycleListener.addManagerInitializer(initializer)
    }

    fun removeInitializer(initializer: ActivityContainer) {
        lifecycleListener.removeManagerInitializer(initializer)
    }

    /**
     * Created lazily on first use, so hooks added before init go into the same instance that init
     * later registers.
     */
    private val lifecycleListener: ActivityLifecycleListener by lazy { ActivityLifecycleListener() }
}
