/*
 * Answers a location request with a MiniAppReceiveMessage aimed at MINIAPP_WEBVIEW. The message
 * repeats the request's event and requestId, so the page can match the reply to its call, and
 * carries latitude and longitude as JSON built by the bridge's Gson.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import vn.dalriza.miniappsdk.common.core.MiniAppLocation
import vn.dalriza.miniappsdk.common.eventmodel.Request

class GetLocationCallback(private val miniAppBridgeImpl: MiniAppBridgeImpl, private val request: Request): (MiniAppLocation?) -> Unit {
    /**
     * A null location still sends a reply, with both coordinates null.
     */
    override fun invoke(location: MiniAppLocation?) {
        miniAppBridgeImpl.miniAppBridgeExecutor.sendToWebView(
            MiniAppReceiveMessage(
                data = miniAppBridgeImpl.gson.toJson(
                    mapOf(
                        "latitude" to location?.latitude,
                        "longitude" to location?.longitude
                    )
                ),
                event = request.event,
                sender = "MINIAPP_WEBVIEW",
                requestId = request.requestId
            ).toJson()
        )
    }
}
