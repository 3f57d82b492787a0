/*
 * A suspending, callable wrapper that passes each raw mini-app message to
 * MiniAppBridgeImpl.handleMiniAppMessage.
 */
package vn.dalriza.miniappsdk.runtime.bridge

class MiniAppBridgeMessageHandler(
    private val miniAppBridgeImpl: MiniAppBridgeImpl,
) {
    suspend operator fun invoke(message: String) {
        miniAppBridgeImpl.handleMiniAppMessage(message)
    }
}
