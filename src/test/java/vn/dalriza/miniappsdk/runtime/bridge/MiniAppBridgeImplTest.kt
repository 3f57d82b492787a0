/*
 * Drives the v2 bridge end to end. Each test opens the demo-shop mini app through the stub host,
 * plays the page by sending events, and checks the JSON reply along with the Android side effects:
 * dialogs, permission requests, started intents and fragments. Permission tests first click
 * through the SDK's own consent dialog by its button text. They then answer the system request by
 * hand through onRequestPermissionsResult.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.provider.ContactsContract
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.view.WindowInsetsController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.mini.DeviceBiometrics
import stubs.mini.DeviceContacts
import vn.dalriza.miniappsdk.MiniAppHostTest
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.service.permission.view.PermissionAdapter
import vn.dalriza.miniappsdk.v2.MiniAppSdk

@RunWith(RobolectricTestRunner::class)
class MiniAppBridgeImplTest : MiniAppHostTest() {

    /**
     * A getter, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun storageKeepsEachValueTypeAndClears() {
        val page = open().page
        // Each type is saved under its own key, e.g. LONG under kLONG. 9000000000 lies beyond the
        // Int range, so the LONG round trip shows the value is not narrowed. Values are compared
        // as JSON text, so the string keeps its quotes.
        val values = listOf("STRING" to "\"phở\"", "BOOLEAN" to "true", "INTEGER" to "42", "LONG" to "9000000000", "FLOAT" to "1.5")
        values.forEach { (type, value) -> page.ask("SAVE_${type}_VALUE", """{"key":"k$type","value":$value}""") }
        values.forEach { (type, value) ->
            assertEquals(value, page.ask("GET_${type}_VALUE", """{"key":"k$type"}""").getAsJsonObject("data").get("value").toString())
        }
        page.ask("CLEAR_STORAGE")
        // Once storage is cleared the key is gone, and the given defaultValue comes back.
        assertEquals("\"none\"", page.ask("GET_STRING_VALUE", """{"key":"kSTRING","defaultValue":"none"}""").getAsJsonObject("data").get("value").toString())
        // A save without a value is expected to fail with SDK001 in eventStatus.
        assertEquals("SDK001", page.ask("SAVE_INTEGER_VALUE", """{"key":"x"}""").getAsJsonObject("eventStatus").get("errorCode").asString)
    }

    @Test
    fun userDataConsentIsAskedOnceAndKeptOnThePlatform() {
        val page = open().page
        // The reply only comes after the dialog is answered, so the id is kept for reply instead
        // of using ask.
        val id = page.send("REQUEST_MULTIPLE_USER_DATA_PERMISSION", """{"permissionCodes":["USER_NAME_PERMISSION"]}""")
        settle({ "Cho phép" in dialogTexts() })
        clickOnDialog("Cho phép")
        assertTrue(page.reply(id).toString().contains("Granted"))
        // The platform is expected to store the consent at 11, the number Permission gives
        // USER_NAME_PERMISSION in the next test.
        assertEquals(true, platform.consents["0912345678/1"]!![11])
        val data = page.ask("GET_MULTIPLE_USER_DATA", """{"dataNames":["userName"]}""")
        assertEquals("Nguyen Van A", data.getAsJsonObject("data").get("userName").asString)
    }

    @Test
    fun aReusedPermissionRowShowsTheSwitchOfItsOwnPermission() {
        // The assertions expect every switch to start on. The click turns permission 0 off,
        // position 1 still shows on, and rebinding 0 shows off again, so the shown state follows
        // the bound permission, not the view.
        val adapter = PermissionAdapter(listOf(Permission(11, "USER_NAME_PERMISSION"), Permission(16, "USER_PHONE_NUMBER_PERMISSION")))
        val row = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light)), 0)
        val switch = row.itemView.findViewById<CompoundButton>(R.id.switcher)
        adapter.onBindViewHolder(row, 0)
        switch.performClick()
        adapter.onBindViewHolder(row, 1) // the row scrolled off is reused for the next permission
        assertTrue(switch.isChecked)
        adapter.onBindViewHolder(row, 0)
        assertFalse(switch.isChecked)
    }

    @Test
    fun cameraNeedsTheUsersConsentThenTheSystemsGrant() {
        val screen = open()
        val id = screen.page.send("REQUEST_CAMERA_PERMISSION")
        settle({ "Cho phép" in dialogTexts() })
        clickOnDialog("Cho phép")
        // The consent only leads to a system request, which the test waits for and then answers
        // itself.
        settle({ shadowOf(screen.get()).lastRequestedPermission != null })
        val asked = shadowOf(screen.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Granting in the shadow first makes a later permission check agree with the GRANTED
        // result passed in.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("Granted", screen.page.reply(id).getAsJsonObject("data").get("result").asString)
    }

    @Test
    fun systemRefusalOffersTheSettingsAndIsReported() {
        val screen = open()
        repeat(2) { assertEquals("Denied", screen.page.ask("CHECK_CONTACTS_PERMISSION").getAsJsonObject("data").get("result").asString) } // a check is no refusal
        // Unlike camera, no consent dialog is clicked here; the test expects the system request
        // directly.
        val id = screen.page.send("REQUEST_CONTACTS_PERMISSION")
        settle({ shadowOf(screen.get()).lastRequestedPermission != null })
        val asked = shadowOf(screen.get()).lastRequestedPermission
        // A denial is expected to bring up a dialog offering the settings; cancelling it must
        // still let the Denied reply through.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle({ "Mở cài đặt" in dialogTexts() })
        clickOnDialog("Hủy")
        assertEquals("Denied", screen.page.reply(id).getAsJsonObject("data").get("result").asString) // a first refusal
    }

    @Test
    fun deniedConsentIsReportedAndStored() {
        val page = open().page
        val id = page.send("REQUEST_CAMERA_PERMISSION")
        // The refusal is reported and is also what a later CHECK returns.
        settle({ "Từ chối" in dialogTexts() })
        clickOnDialog("Từ chối")
        assertEquals("Denied", page.reply(id).getAsJsonObject("data").get("result").asString)
        assertEquals("Denied", page.ask("CHECK_CAMERA_PERMISSION").getAsJsonObject("data").get("result").asString)
    }

    @Test
    fun locationAndContactsComeFromTheHostAndThePhone() {
        // Location needs the feature and both location permissions; READ_CONTACTS is granted up
        // front for the contacts query.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS)
        // clear() drops any people left in this shared list before the two used here are added.
        DeviceContacts.people.apply { clear(); add("Trần Bình" to "+84 (912) 000-111"); add("An Lê" to "0987 654 321") }
        // Registers the stub under the contacts authority, so ContactsContract queries reach it.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        val page = open().page
        val location = page.ask("GET_LOCATION").getAsJsonObject("data")
        assertEquals(21.0285, location.get("latitude").asDouble, 1e-9)
        // The lowercase filter bình must match Trần Bình, so matching is expected to ignore case.
        // The stored +84 (912) 000-111 must come back as 84912000111, with every non-digit
        // removed.
        val contacts = page.ask("GET_CONTACTS", """{"filter":{"contactName":"bình"},"pager":{"pageNumber":1,"limitRow":10}}""")
        assertEquals("84912000111", contacts.getAsJsonObject("data").getAsJsonArray("contactList")[0].asJsonObject.get("contactNumber").asString)
    }

    @Test
    fun paymentStartAndEndGoToTheHost() {
        val got = mutableListOf<String>()
        // Installed before open so the opened mini app reports to it; stopPlatform clears it.
        MiniAppSdk.getInstance().hostAppBridge = object : HostAppBridge {
            override fun getUserData(miniAppKey: String, dataName: List<String>, resultHandler: (Map<String, Any>) -> Unit) = resultHandler(emptyMap())
            override fun paymentStart(miniAppKey: String, request: String) { got += "start $miniAppKey $request" }
            override fun paymentEnd(miniAppKey: String, request: String) { got += "end $miniAppKey $request" }
        }
        val page = open().page
        page.ask("PAYMENT_START", """{"orderId":"DH1"}""")
        page.ask("PAYMENT_END", """{"orderId":"DH1"}""")
        // The host gets the mini app key and the request JSON as the page sent it.
        assertEquals(listOf("""start demo-shop {"orderId":"DH1"}""", """end demo-shop {"orderId":"DH1"}"""), got)
    }

    @Test
    fun undeclaredPermissionIsRefused() {
        val page = open().page
        val reply = page.ask("REQUEST_RECORD_AUDIO_PERMISSION")
        // NotFound, not Denied, is expected for a permission the mini app does not declare.
        assertEquals("NotFound", reply.getAsJsonObject("data").get("result").asString)
    }

    @Test
    @Config(shadows = [DeviceBiometrics::class])
    fun localAuthenticationReportsTheDeviceAndAsksTheSensor() {
        val page = open().page
        assertTrue(page.ask("GET_LOCAL_AUTHENTICATION_STATUS").getAsJsonObject("data").get("canAuthenticate").asBoolean)
        // recognised steers the stubbed sensor: true should yield SUCCESS, false an SDK001 error.
        DeviceBiometrics.recognised = true
        assertEquals("SUCCESS", page.ask("EXECUTE_LOCAL_AUTHENTICATION").getAsJsonObject("data").get("result").asString)
        DeviceBiometrics.recognised = false
        assertEquals("SDK001", page.ask("EXECUTE_LOCAL_AUTHENTICATION").getAsJsonObject("eventStatus").get("errorCode").asString)
    }

    @Test
    fun barsShareAndExternalTargets() {
        val screen = open()
        screen.page.ask("UPDATE_STATUS_BAR_APPEARANCE", """{"isDarkMode":false}""")
        // With isDarkMode false the light status bar flag must be set.
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, screen.get().window.insetsController!!.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        screen.page.ask("SHARE_TEXT_CONTENT", """{"content":"Mời bạn dùng Demo Shop"}""")
        // Each nextStartedActivity call consumes one intent, so the checks read them in start
        // order.
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("Mời bạn dùng Demo Shop", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        screen.page.ask("APP_OPEN_STORE", """{"packageName":"vn.dalriza.wallet"}""")
        assertEquals("market://details?id=vn.dalriza.wallet", shadowOf(app).nextStartedActivity.dataString)
        screen.page.ask("OPEN_EXTERNAL_LINK", """{"uri":"${platform.url}promo","needToExitMiniApp":false}""")
        assertEquals(platform.url + "promo", shadowOf(app).nextStartedActivity.dataString)
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:19001234"))
        // A dialer must resolve the tel: intent, so one is registered for it.
        shadowOf(app.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.phone"; name = "com.phone.Dialer" }
        })
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("tel:19001234")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the WebView does not load the tel: link itself; the SDK starts it as an
        // intent.
        assertTrue(screen.page.webViewClient.shouldOverrideUrlLoading(screen.page, link))
        assertEquals("tel:19001234", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aPaymentResultCountsOnlyOnTheMiniAppsHost() {
        val screen = open()
        fun link(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = screen.page.webViewClient
        // The same path on another host must neither be taken over nor close the screen; the 300
        // ms wait gives a finish time to show.
        assertFalse(client.shouldOverrideUrlLoading(screen.page, link("https://www.example.com/PaymentGateway/payment-result?payment_status=00")))
        settle(millis = 300)
        assertFalse(screen.get().isFinishing)
        // Only under the platform's own url is the payment result taken over, ending the activity.
        assertTrue(client.shouldOverrideUrlLoading(screen.page, link(platform.url + "PaymentGateway/payment-result?payment_status=00")))
        settle({ screen.get().isFinishing })
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun aMiniAppInItsOwnActivityOpensAnotherInItsContainer() {
        val screen = open()
        // The second app is expected as a fragment tagged mini_app_ plus its key.
        screen.page.ask("OPEN_MINI_APP", """{"miniAppKey":"demo-food"}""")
        val fragments = screen.get().supportFragmentManager
        settle({ fragments.findFragmentByTag("mini_app_demo-food")?.view?.let { webView(it)?.url } != null })
        // The fragment's view must sit directly in fragment_container.
        assertEquals(R.id.fragment_container, (fragments.findFragmentByTag("mini_app_demo-food")!!.requireView().parent as View).id)
    }
}
