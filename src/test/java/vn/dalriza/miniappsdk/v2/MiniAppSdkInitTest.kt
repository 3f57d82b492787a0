package vn.dalriza.miniappsdk.v2

import android.provider.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.dalriza.miniappsdk.common.core.SdkConfig

/** MINI-INIT: the host sets the SDK up once with its Application; later calls keep that setup. */
@RunWith(RobolectricTestRunner::class)
class MiniAppSdkInitTest {
    @After
    fun tearDown() = MiniAppSdk.getInstance().destroy()

    @Test
    fun initRegistersTheConfigOnceForTheProcess() {
        val app = RuntimeEnvironment.getApplication()
        // A device always has an ANDROID_ID, which the SDK turns into its device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c41d07be815")
        val sdk = MiniAppSdk.getInstance()
        val config = SdkConfig(apiKey = "key", partnerKey = "partner", secretId = "secret")
        sdk.init(app, config)
        sdk.init(app, config.copy(partnerKey = "other"))

        assertTrue(sdk.initialized)
        assertEquals("partner", sdk.getConfig().partnerKey)
    }
}
