/*
 * Forwards the events of a mini app shown full screen (SecondActivity) to Dart: session expiry,
 * payment requests and other messages as calls on "host_app_bridge", each with the mini app's id,
 * and lifecycle changes as maps on the "mini_app_plugin_events" stream, like the ones openMiniApp
 * sends (dropped while no Dart listener is attached).
 */
package com.example.mini_app_plugin

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class MiniAppEventHandler(
  private val hostAppBridgeChannel: MethodChannel,
  private val eventSink: () -> EventChannel.EventSink?
) {
  fun onTokenExpired(appId: String) {
    hostAppBridgeChannel.invokeMethod("onTokenExpired", mapOf("miniAppKey" to appId))
  }

  /**
   * Dart replies with the payment's outcome as a string ("success" when paid); an error reply
   * hands its code on, and a Dart side without the method gives an empty outcome.
   */
  fun onPaymentRequest(appId: String, data: String, reply: (String) -> Unit) {
    hostAppBridgeChannel.invokeMethod("onPaymentRequest", mapOf("miniAppKey" to appId, "data" to data),
      object : MethodChannel.Result {
        override fun success(result: Any?) {
          reply(result?.toString() ?: "")
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
          reply(errorCode)
        }

        override fun notImplemented() {
          reply("")
        }
      })
  }

  fun onMessage(appId: String, data: Map<*, *>) {
    hostAppBridgeChannel.invokeMethod("onMessage", mapOf("miniAppKey" to appId, "data" to data))
  }

  fun onInitialization(appId: String) = event("miniAppDidInitialization", appId)

  fun onEnterForeground(appId: String) = event("miniAppWillEnterForeground", appId)

  fun onResignActive(appId: String) = event("miniAppWillResignActive", appId)

  fun onError(appId: String, msg: String) {
    eventSink()?.success(mapOf("event" to "miniAppInError", "miniAppKey" to appId, "error" to msg))
  }

  fun onUnloading(appId: String) = event("miniAppUnloading", appId)

  private fun event(name: String, appId: String) {
    eventSink()?.success(mapOf("event" to name, "miniAppKey" to appId))
  }
}
