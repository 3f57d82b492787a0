/*
 * A minimal HostAppBridge that ignores every call: getUserData never invokes its resultHandler, so
 * anyone waiting on that handler never gets a result.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import vn.dalriza.miniappsdk.common.core.MiniAppLifecycle

class HostAppBridgeImpl: HostAppBridge {
    override fun getUserData(miniAppKey: String, dataName: List<String>, resultHandler: (Map<String, Any>) -> Unit) {
        // No-op
    }

    override fun observeLifecycle(miniAppKey: String, miniAppLifecycle: MiniAppLifecycle) {
        // No-op
    }

    override fun expiredSession(miniAppKey: String, data: Map<String, Any>) {
        // No-op
    }

    /**
     * Always reports the message as not intercepted.
     */
    override fun intercept(message: String, miniAppCallbackDelegate: MiniAppBridgeExecutor): Boolean {
        return false
    }
}
