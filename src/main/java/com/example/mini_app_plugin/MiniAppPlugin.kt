/*
 * Connects a Flutter app to the mini-app SDK over three channels. Dart calls "init" to configure
 * the SDK singleton with credentials and an environment, then calls "openMiniApp" to launch a mini
 * app by key or deep link in the attached activity. While opening, the plugin installs a host
 * bridge. The bridge forwards SDK requests for user data, location, session expiry, return-home
 * and intercepted messages to Dart on "host_app_bridge". It also turns SDK lifecycle changes into
 * maps pushed on the "mini_app_plugin_events" stream. A mini app can only be opened while an
 * activity is attached.
 */
package com.example.mini_app_plugin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import vn.jalrolix.connector.MiniAppConnector
import vn.dalriza.miniappsdk.common.core.HostView
import vn.dalriza.miniappsdk.common.core.MiniAppHeaderConfig
import vn.dalriza.miniappsdk.common.core.MiniAppLifecycle
import vn.dalriza.miniappsdk.common.core.MiniAppLocation
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.common.eventmodel.InitRequest
import vn.dalriza.miniappsdk.runtime.bridge.HostAppBridge
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppBridgeExecutor
import vn.dalriza.miniappsdk.shell.miniappsdk.BuildVariant
import vn.dalriza.miniappsdk.v2.MiniAppSdk

/** MiniAppPlugin */
class MiniAppPlugin : FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler, ActivityAware {
  companion object {
    /** Set when the engine attaches; SecondActivity forwards its mini app's events through it. */
    lateinit var handler: MiniAppEventHandler
  }

  /**
   * Receives Dart calls on "mini_app_plugin"; its handler is cleared when the engine detaches.
   */
  private lateinit var channel: MethodChannel
  /**
   * Used only outbound: no handler is set on it, and the host bridge uses it to call into Dart.
   */
  private lateinit var hostAppBridgeChannel: MethodChannel
  /**
   * Non-null only while Dart listens to the event stream; lifecycle events are dropped while it is
   * null.
   */
  private var eventSink: EventChannel.EventSink? = null;

  /**
   * Application context captured at engine attach and passed to the SDK init, so it outlives
   * activity changes.
   */
  private lateinit var context: Context;
  /**
   * Tracks the current activity across configuration changes and is null between a detach and the
   * next attach.
   */
  private var activity: Activity? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext;
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "mini_app_plugin")
    hostAppBridgeChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "host_app_bridge")
    // No field keeps the event channel; it stays live only through the stream handler registered
    // on it.
    val eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "mini_app_plugin_events")
    channel.setMethodCallHandler(this);
    eventChannel.setStreamHandler(this)
    handler = MiniAppEventHandler(hostAppBridgeChannel) { eventSink }

  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivityForConfigChanges() {
    activity = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivity() {
    activity = null
  }


  /**
   * Dispatches Dart calls by method name; any unrecognised name returns the Android release string
   * rather than notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "init" -> {
        // Unchecked casts: a non-map argument or a non-string value throws here, while null
        // arguments give null for every key and end in the INVALID_ARGUMENT error below.
        val args = call.arguments as Map<String, Any>?
        val env = args?.get("env") as String?
        val apiKey = args?.get("apiKey") as String?
        val partnerKey = args?.get("partnerKey") as String?
        val secretId = args?.get("secretId") as String?
        if (apiKey == null || secretId == null || partnerKey == null) {
          result.error("INVALID_ARGUMENT", "Missing apiKey or secretId or partnerKey", null)
          return
        }
        initMiniAppSdk(env, apiKey, partnerKey, secretId, result)
      }

      "openMiniApp" -> {
        // Safe casts, so a value of the wrong type is treated as absent instead of throwing.
        val args = call.arguments as? Map<*, *>
        val miniAppKey = args?.get("miniAppKey") as? String
        val link = args?.get("link") as? String
        val initRequest = args?.get("initRequest") as? String
        val enableNavBar = args?.get("enableNavBar") as? Boolean
        val title = args?.get("title") as? String
        // Colors arrive as Number because Dart ints can come over as Integer or Long; toInt below
        // keeps the low 32 bits as the ARGB value.
        val titleColor = args?.get("titleColor") as? Number
        val bgColor = args?.get("bgColor") as? Number

        val params = args?.get("params") as? Map<*, *>
        // Either a key or a deep link is enough; if both are present, openMiniApp uses the key.
        if (miniAppKey == null && link == null) {
          result.error("INVALID_ARGUMENT", "Missing miniAppKey and DeepLink", null)
          return;
        }

        // initRequest must be present but may be empty, which selects a default InitRequest.
        if (initRequest == null) {
          result.error("INVALID_ARGUMENT", "Missing init request", null)
          return;
        }

        // Null colors stay null here and are replaced by a white background and black title in
        // openMiniApp.
        if (activity == null) {
          result.error("NO_ACTIVITY", "Activity is null, cannot open mini app", null)
          return;
        }
        openMiniApp(miniAppKey, link, initRequest, enableNavBar, title, titleColor?.toInt(), bgColor?.toInt(),params)
        result.success(true)
      }

      else -> {

        result.success("Android ${Build.VERSION.RELEASE}")
     }
    }
  }

  /**
   * Replaces any earlier sink, so only the latest listener receives lifecycle events.
   */
  override fun onListen(arguments: Any?, events: EventSink?) {
      eventSink = events;
  }

  override fun onCancel(arguments: Any?) {
      eventSink = null;
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  private fun initMiniAppSdk(
    env: String?,
    apiKey: String,
    partnerKey: String,
    secretId: String,
    result: Result
  ) {
    // Matching ignores case: "PRODUCT" gives Product, but "prod", null or any other value falls
    // back to Staging.
    val buildVariant = when (env?.lowercase()) {
      "product" -> BuildVariant.Product
      "uat" -> BuildVariant.Uat
      else -> BuildVariant.Staging
    }
    // partnerKey, apiKey and secretId fill the SDK's partner code, API key and secret key fields.
    val config = SdkConfig(
      variant = buildVariant,
      partnerKey = partnerKey,
      apiKey = apiKey,
      secretId = secretId
    )

    // Configures the SDK singleton that openMiniApp later uses, so "init" has to be called before
    // "openMiniApp".
    MiniAppSdk.getInstance().init(context, config)
    Log.d("MiniAppPlugin", "running on $buildVariant")
    // Success is reported as soon as init returns; no outcome of init is checked here.
    result.success(true);
  }

  /**
   * Resolves the launch target and header styling, installs a new host bridge on the SDK
   * singleton, then opens the mini app; each call replaces the bridge set by the previous one.
   */
  private fun openMiniApp(
    miniAppKey: String?,
    link: String?,
    initRequest: String,
    enableNavBar: Boolean? = false,
    title: String?,
    titleColor: Int?,
    bgColor: Int?,
    params: Map<*, *>?
  ) {

    // Local copy so the null check and later uses see the same activity even if a detach callback
    // clears the field.
    val currentActivity = activity
    if (currentActivity == null) {
      Log.e("MiniAppPlugin", "Activity is null, cannot open mini app")
      return
    }

    // An empty string gives a default InitRequest; otherwise the string is parsed as InitRequest
    // JSON by Gson, which throws on malformed input.
    var initRequest = if (initRequest.isEmpty())InitRequest() else Gson().fromJson(initRequest, InitRequest::class.java)

    // Header defaults: a missing enableNavBar hides the bar, a missing title becomes empty, and
    // the background and title colors default to white and black.
    val hostView = HostView(
      currentActivity,
      -1,
      MiniAppHeaderConfig(enableNavBar?:false, title?:"", bgColor?:Color.WHITE, titleColor?:Color.BLACK)
    )

// Create the sharedData object by filtering and mapping the params:
    val sharedData = params?.entries
      ?.mapNotNull { (key, value) ->
        if (key is String && value is List<*>) {
          // A list is kept only if every element is a String; for example {"a": ["x"], "b": ["x",
          // 1], 3: ["z"]} yields {"a": ["x"]}, an empty list is kept, and null params give an
          // empty map.
          if (value.all { it is String }) {
            key to value.filterIsInstance<String>()
          } else null
        } else null
      }
      ?.toMap() ?: emptyMap()

    // A null key becomes empty so the launch choice below only needs an emptiness test.
    val key = miniAppKey ?:""

    MiniAppSdk.getInstance().apply {
      hostAppBridge = object : HostAppBridge {
        // Sends the requested field names to Dart and returns only reply entries with String keys;
        // a reply that is not a map yields an empty map.
        override fun getUserData(
          miniAppKey: String,
          dataName: List<String>,
          resultHandler: (Map<String, Any>) -> Unit
        ) {
          hostAppBridgeChannel.invokeMethod("getUserData", dataName, object :MethodChannel.Result {
            override fun success(result: Any?) {
              val dataResult = (result as? Map<*, *>)
              if(dataResult == null) {
                resultHandler(emptyMap());
              }else {
                val data = dataResult.entries.mapNotNull { (k, v) ->
                  val key = k as? String ?: return@mapNotNull null
                  key to v
                }.toMap()
                android.util.Log.d("getUserData", data.toString())
                @Suppress("UNCHECKED_CAST")
                resultHandler(data as Map<String, Any>)
              }
            }

            override fun error(
              errorCode: String,
              errorMessage: String?,
              errorDetails: Any?
            ) {
              resultHandler(emptyMap())
            }

            override fun notImplemented() {
              resultHandler(emptyMap())
            }
          })
        }

        // Dart is expected to reply with a map holding numeric latitude and longitude; a missing
        // or non-numeric value becomes null in the MiniAppLocation.
        override fun getLocation(resultHandler: (MiniAppLocation) -> Unit) {
            hostAppBridgeChannel.invokeMethod("getLocation",null, object : MethodChannel.Result {
              override fun success(data: Any?) {
                val m = data as? Map<*, *>
                val lat = (m?.get("latitude") as? Number)?.toDouble()
                val lng = (m?.get("longitude") as? Number)?.toDouble()
                println("getLocation: lat: $lat, lng: $lng")

                resultHandler(MiniAppLocation(lat,lng));
              }

              override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                Log.e("MiniAppPlugin", "getLocation error=$errorCode $errorMessage")
                resultHandler(MiniAppLocation(null, null))
              }

              override fun notImplemented() {
                Log.e("MiniAppPlugin", "getLocation notImplemented")
                resultHandler(MiniAppLocation(null, null))
              }
            })
        }

        override fun expiredSession(miniAppKey: String, data: Map<String, Any>) {
           // Only the data map reaches Dart; the mini app key is not forwarded.
           hostAppBridgeChannel.invokeMethod("expiredSession", data)
        }

        // Turns each SDK lifecycle state into a map with "event" and "miniAppKey", plus "error"
        // from msg for Error; nothing is sent if no Dart listener is attached.
        override fun observeLifecycle(miniAppKey: String, lifecycle: MiniAppLifecycle) {
          when (lifecycle) {
            is MiniAppLifecycle.Initialization -> {
              eventSink?.success(
                mapOf(
                  "event" to "miniAppDidInitialization",
                  "miniAppKey" to miniAppKey
                )
              )
            }

            is MiniAppLifecycle.RunningInBackground -> {
              eventSink?.success(
                mapOf(
                  "event" to "miniAppWillResignActive",
                  "miniAppKey" to miniAppKey
                )
              )
            }

            is MiniAppLifecycle.RunningInForeground -> {
              eventSink?.success(
                mapOf(
                  "event" to "miniAppWillEnterForeground",
                  "miniAppKey" to miniAppKey
                )
              )
            }

            is MiniAppLifecycle.Error -> {
              eventSink?.success(
                mapOf(
                  "event" to "miniAppInError",
                  "miniAppKey" to miniAppKey,
                  "error" to lifecycle.msg
                )
              )
            }

            is MiniAppLifecycle.Unloading -> {
              eventSink?.success(
                mapOf(
                  "event" to "miniAppUnloading",
                  "miniAppKey" to miniAppKey
                )
              )
            }
          }
        }

        override fun paymentRequest(miniAppKey: String, data: Map<String, Any>) {
        }

        override fun onReturnHome(miniAppKey: String, data: String?) {
          // Forwarded to Dart as a possibly null string without the mini app key.
          hostAppBridgeChannel.invokeMethod("onReturnHome", data)
        }
        
        override fun paymentStart(miniAppKey: String, data: String) {
        }

        override fun paymentEnd(miniAppKey: String, data: String) {
        }

        // Forwards the raw request string to Dart without waiting for a reply, and returns true
        // even when invokeMethod throws, because the exception is caught and printed.
        override fun intercept(
          bridgeRequest: String,
          miniAppCallbackDelegate: MiniAppBridgeExecutor
        ): Boolean {
          try{
            hostAppBridgeChannel.invokeMethod("intercept", bridgeRequest)
          }catch(e: Exception){
            println(e)
          }
          return true
        }

      }
      // The connector is initialised with the activity before either launch path runs.
      MiniAppConnector.instance().init(currentActivity)
      // The key takes precedence and the deep link is used only when no key was given; if both are
      // empty strings, nothing is opened.
      if(key.isNotEmpty()){
          openMiniAppActivity(
            miniAppKey = key,
            initInfo = initRequest,
            hostView = hostView,
            parameter = sharedData
          )
      } else if (link != null && link.isNotEmpty()) {
        openMiniAppActivityFromDeepLink(
          initInfo = initRequest,
          hostView = hostView,
          qrContent = link,
          parameter = sharedData
        )
      }
    }
  }
}
