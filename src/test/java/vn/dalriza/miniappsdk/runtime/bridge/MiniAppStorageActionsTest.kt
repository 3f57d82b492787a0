/*
 * Builds a MiniAppBridgeImpl by hand, with no host or platform, and checks that stored values are
 * kept apart per user. bridgeFor wires a fresh FragmentActivity, mini app 7 keyed shop, and
 * permission, cache and storage objects for one user id. The executor's listener appends every
 * sendToWebView payload to sent. call feeds one event in, runs the main looper so posted work
 * finishes, and returns the last payload. The test initialises the SDK before any bridge is built,
 * and tearDown destroys it.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.dalriza.miniappsdk.common.core.MiniAppConfig
import vn.dalriza.miniappsdk.common.core.MiniAppDefault
import vn.dalriza.miniappsdk.common.core.MiniAppManifest
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.common.storage.MiniAppStorage
import vn.dalriza.miniappsdk.runtime.MiniAppDisplayListener
import vn.dalriza.miniappsdk.runtime.share.ShareContent
import vn.dalriza.miniappsdk.runtime.theme.ThemeController
import vn.dalriza.miniappsdk.service.permission.PermissionCache
import vn.dalriza.miniappsdk.service.permission.PermissionHandler
import vn.dalriza.miniappsdk.service.permission.contacts.ContactProvider
import vn.dalriza.miniappsdk.service.permission.devicepermission.DevicePermissionHandler
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuthApi
import vn.dalriza.miniappsdk.service.permission.sdkpermission.SDKPermissionHandler
import vn.dalriza.miniappsdk.v2.MiniAppSdk

/** MINI-STORAGE: a mini app saves and reads back values of its own, per user, through the bridge. */
@RunWith(RobolectricTestRunner::class)
class MiniAppStorageActionsTest {
    /**
     * Shared by every bridge built in one test, so call reads whichever bridge answered last.
     */
    private val sent = mutableListOf<String>()

    @After
    fun tearDown() = MiniAppSdk.getInstance().destroy()

    private fun bridgeFor(userId: String): MiniAppBridge {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only id and key are set; the rest of config and manifest take their defaults.
        val miniApp = MiniAppDefault(MiniAppConfig(), MiniAppManifest(miniAppId = 7, miniAppKey = "shop"))
        val ref = WeakReference(activity)
        // The cache and the MiniAppStorage below both take mini app id 7 and the user id, which is
        // what keeps alice's values from bob.
        val cache = PermissionCache(activity, 7, userId)
        val permissions = PermissionHandler(
            DevicePermissionHandler(ref, miniApp), SDKPermissionHandler(ref, cache, miniApp), miniApp, userId
        )
        val executor = MiniAppBridgeExecutor(object : MiniAppDisplayListener {
            override fun runNativeEventCallback(eventType: String, value: String) {}
            override fun runSuccessCallback(callbackId: String, value: String) {}
            override fun runErrorCallback(callbackId: String, errorMessage: String) {}
            override fun runCustomErrorCallback(callbackId: String, errorMessage: String) {}
            override fun sendToWebView(data: String) {
                sent += data
            }
        })
        return MiniAppBridgeImpl(
            executor, permissions, LocalAuthApi.instance, miniApp, MiniAppStorage(activity, 7, userId),
            ThemeController(ref), cache, ContactProvider(activity), ShareContent(activity), null, null, ref
        )
    }

    private fun MiniAppBridge.call(event: String, data: String): String {
        // The request id is r- plus the event, e.g. r-GET_INTEGER_VALUE, which the reply must
        // echo.
        miniappWebviewToSdk("""{"event":"$event","request_id":"r-$event","data":$data}""")
        shadowOf(Looper.getMainLooper()).idle()
        // Throws NoSuchElementException if the bridge sent nothing.
        return sent.last()
    }

    @Test
    fun savedValuesComeBackToTheSameUserOnly() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c41d07be815")
        // The device id is written before the SDK is initialised, and init comes before either
        // bridge is built.
        MiniAppSdk.getInstance().init(app, SdkConfig(apiKey = "key", partnerKey = "partner", secretId = "secret"))

        val alice = bridgeFor("alice")
        alice.call("SAVE_INTEGER_VALUE", """{"key":"visits","value":3}""")
        val read = alice.call("GET_INTEGER_VALUE", """{"key":"visits","defaultValue":0}""")
        // The read must return 3 and carry the GET request's own id.
        assertTrue(read.contains("\"value\":3") && read.contains("\"request_id\":\"r-GET_INTEGER_VALUE\""))

        // bob asks for the same mini app and key but must get the defaultValue 0.
        val other = bridgeFor("bob").call("GET_INTEGER_VALUE", """{"key":"visits","defaultValue":0}""")
        assertTrue(other.contains("\"value\":0"))
    }
}
