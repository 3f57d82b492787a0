/*
 * Replaces the host app that loads the mini-app SDK (vn.dalriza.miniappsdk.v2.MiniAppSdk): its
 * platform (a MiniAppPlatform with one partner and a demo mini app), its SdkConfig, its
 * HostAppBridge (user data from the host's own account, location from the device's when it has one,
 * else the account's; it prints the payment events it gets) and the activity it opens mini apps from,
 * on which it initialises the eKYC connector (MiniAppConnector) before each launch. Used by the start
 * runner (runner/start/Start.java).
 */
package stubs.mini

import android.app.Application
import android.location.LocationManager
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import vn.dalriza.miniappsdk.common.core.HostView
import vn.dalriza.miniappsdk.common.core.MiniAppConfig
import vn.dalriza.miniappsdk.common.core.MiniAppLocation
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.common.eventmodel.GeneralInfo
import vn.dalriza.miniappsdk.common.eventmodel.InitRequest
import vn.dalriza.miniappsdk.runtime.DisplayType
import vn.dalriza.miniappsdk.runtime.LaunchResult
import vn.dalriza.miniappsdk.runtime.MiniAppActivityLaunchMode
import vn.dalriza.miniappsdk.runtime.bridge.HostAppBridge
import vn.dalriza.miniappsdk.v2.MiniAppSdk
import vn.jalrolix.connector.MiniAppConnector

object MiniAppHost {
    val partner = MiniAppPlatform.Partner("dalriza-partner", "dalriza-secret", "dalriza-api-key")
    val demoApps = listOf(
        MiniAppPlatform.App(
            1, "demo-shop", "Demo Shop", listOf("1.0.0", "1.1.0"),
            listOf(
                MiniAppPlatform.Permission(11, "USER_NAME_PERMISSION", "UserData", "VDS_USER", "Tên người dùng"),
                MiniAppPlatform.Permission(12, "CAMERA_PERMISSION", "Device", "VDS_USER", "Máy ảnh"),
                MiniAppPlatform.Permission(13, "LOCATION_PERMISSION", "Device", "DEFAULT", "Vị trí"),
                MiniAppPlatform.Permission(14, "CONTACTS_PERMISSION", "Device", "DEFAULT", "Danh bạ"),
                MiniAppPlatform.Permission(15, "LOCAL_AUTHENTICATION_PERMISSION", "Sdk", "DEFAULT", "Xác thực sinh trắc học"),
            )
        ),
        MiniAppPlatform.App(2, "demo-food", "Demo Food", listOf("2.0.0")),
    )
    /** The host's own account, handed to the mini apps on request. */
    val user = mapOf("userName" to "Nguyen Van A", "phoneNumber" to "0912345678")
    var platform: MiniAppPlatform? = null

    @JvmStatic
    fun startPlatform(): MiniAppPlatform = MiniAppPlatform.start(listOf(partner), demoApps).pointSettings().also { platform = it }

    /** MINI-INIT as the host does it: once, with its Application and SdkConfig, and its bridge. */
    @JvmStatic
    fun init(): MiniAppSdk = MiniAppSdk.getInstance().apply {
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        init(RuntimeEnvironment.getApplication() as Application, config())
        if (hostAppBridge == null) hostAppBridge = object : HostAppBridge {
            override fun getUserData(miniAppKey: String, dataName: List<String>, resultHandler: (Map<String, Any>) -> Unit) =
                resultHandler(user.filterKeys { it in dataName })
            override fun getLocation(resultHandler: (MiniAppLocation) -> Unit) = resultHandler(
                (RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    ?.let { MiniAppLocation(it.latitude, it.longitude) } ?: MiniAppLocation(21.0285, 105.8542))
            override fun paymentStart(miniAppKey: String, request: String) = println("host <- paymentStart $miniAppKey $request")
            override fun paymentRequest(miniAppKey: String, data: Map<String, Any>) = println("host <- paymentRequest $miniAppKey $data")
            override fun paymentEnd(miniAppKey: String, request: String) = println("host <- paymentEnd $miniAppKey $request")
        }
    }

    fun config() = SdkConfig(apiKey = partner.apiKey, partnerKey = partner.partnerKey, secretId = partner.secretId)

    fun initRequest() = InitRequest(data = InitRequest.Data(external = InitRequest.Data.External(
        generalInfo = GeneralInfo(msisdn = user.getValue("phoneNumber")))))

    /** The activity of the host that a mini app is opened from. */
    fun hostActivity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java)
        .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()

    /**
     * The host's activity, with the eKYC connector initialised on it before a launch, as the Flutter plugin does; it pauses
     * as the mini app it opens comes over it (so it runs none of the SDK's permission requests meant for the one on top).
     */
    private fun launcher(): FragmentActivity = hostActivity().also { MiniAppConnector.instance().init(it); opener = it
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(it) }

    /** The host's activity that the last mini app was opened from. */
    private var opener: FragmentActivity? = null

    @JvmStatic
    fun open(key: String) = init().openMiniAppActivity(key, initRequest(), HostView(launcher()), emptyMap())

    @JvmStatic
    fun openDeepLink(qr: String) = init().openMiniAppActivityFromDeepLink(initRequest(), HostView(launcher()), qr, emptyMap())

    @JvmStatic
    fun list(): String = runBlocking { init().getListMiniAppManifest().toString() }

    @JvmStatic
    fun manifest(id: Int, version: String?): String = runBlocking { init().getSimpleMiniAppManifest(id, version).toString() }

    /** The SDK's stack of mini-app displays, bottom first: each one's key and state. */
    @JvmStatic
    fun stack(): String = MiniAppSdk.getInstance().displays.joinToString(", ", "(displays: ", ")") {
        "${it.miniApp.miniAppManifest.miniAppKey} ${it.currentState()}"
    }

    /** The host's restoreMiniApp of that mini app, built from its manifest on the platform, as an activity display. */
    @JvmStatic
    fun restore(key: String) = init().run {
        restoreMiniApp(createMiniApp(MiniAppConfig(initRequest = initRequest()), runBlocking { getMiniAppManifest(key) }.getOrThrow().data),
            DisplayType.ACTIVITY)
    }

    /** The host's showActivity, from its activity, of the display open for that key (null: none is). */
    @JvmStatic
    fun show(key: String, mode: String): LaunchResult? =
        init().findMiniAppDisplay(key)?.showActivity(opener ?: hostActivity(), MiniAppActivityLaunchMode.valueOf(mode))
}
