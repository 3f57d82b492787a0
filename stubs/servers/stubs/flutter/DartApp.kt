/*
 * Replaces: the Dart app of a Flutter host that embeds com.example.mini_app_plugin, for the start
 * runner (runner/start/Start.java). It attaches the plugin to a DartSide in a host activity,
 * answers the plugin's host_app_bridge calls from the host's account (stubs.mini.MiniAppHost:
 * user data, location; payments are accepted), prints what the plugin sends to Dart, calls
 * "init" with the host's partner keys, then "openMiniApp" with a mini app key or deep link.
 * After it, the runner can also start the full-screen com.example.mini_app_plugin.SecondActivity.
 * call() makes any call of the plugin with JSON arguments and prints its reply.
 */
package stubs.flutter

import android.provider.Settings
import com.example.mini_app_plugin.MiniAppPlugin
import org.robolectric.RuntimeEnvironment
import stubs.mini.DeviceKeyStore
import stubs.mini.MiniAppHost

object DartApp {
    private const val BRIDGE = "host_app_bridge"

    private var side: DartSide? = null

    /** The Dart side with the plugin attached in a host activity, made on first use. */
    private fun dart(): DartSide = side ?: run {
        // The full-screen (v1) mini app keeps its data under a device keystore key.
        DeviceKeyStore.install()
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val host = MiniAppHost.hostActivity()
        DartSide()
            .answer(BRIDGE, "getUserData") { names -> MiniAppHost.user.filterKeys { it in (names as List<*>) } }
            .answer(BRIDGE, "getLocation") { mapOf("latitude" to 21.0285, "longitude" to 105.8542) }
            .answer(BRIDGE, "onPaymentRequest") { "success" }
            .attach(MiniAppPlugin(), host, host)
            .also { it.log = java.util.function.Consumer { println("dart <- $it") }; side = it }
    }

    /** A Dart call of the plugin's METHOD with the arguments in JSON (null when empty); prints the reply. */
    @JvmStatic
    fun call(method: String, json: String) =
        println("dart: $method -> " + dart().call("mini_app_plugin", method, com.google.gson.Gson().fromJson(json, Any::class.java)))

    @JvmStatic
    fun open(keyOrLink: String) {
        val dart = dart()
        println("dart: init -> " + dart.call("mini_app_plugin", "init", mapOf("apiKey" to MiniAppHost.partner.apiKey,
            "partnerKey" to MiniAppHost.partner.partnerKey, "secretId" to MiniAppHost.partner.secretId)))
        dart.listen("mini_app_plugin_events")
        val target = if (keyOrLink.contains("?")) "link" else "miniAppKey"
        dart.call("mini_app_plugin", "openMiniApp", mapOf(target to keyOrLink, "initRequest" to ""))
    }
}
