/*
 * Checks that the first generation's events, such as LOGIN_SUCCESS, ENCRYPT_DATA and
 * DEVICE_CONFIG, are answered by the v2 activity's bridge. A login runs a key exchange with the
 * stub platform, which counts exchanges and keeps the shared key per access token. Several tests
 * alter the stored session in the SDK's preferences and then compare those counts.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import android.content.Intent
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.dalriza.miniappsdk.MiniAppHostTest
import vn.dalriza.miniappsdk.common.datastore.getString
import vn.dalriza.miniappsdk.common.datastore.putString
import vn.dalriza.miniappsdk.util.decrypt
import vn.dalriza.miniappsdk.util.encrypt

/** The first generation's events of a mini app page, answered through the v2 bridge. */
@RunWith(RobolectricTestRunner::class)
class MiniAppV1BridgeImplTest : MiniAppHostTest() {

    private val login = """{"auth":{"accessToken":"tok-0912"}}"""

    /**
     * SDK000 is what a successful login returns here.
     */
    private fun status(reply: com.google.gson.JsonObject) = reply.getAsJsonObject("eventStatus").get("errorCode").asString

    @Test
    fun loginRunsTheKeyExchangeAndTheSharedKeyEncryptsBothWays() {
        val page = open().page
        assertEquals("SDK000", status(page.ask("LOGIN_SUCCESS", login)))
        assertEquals(1, platform.exchanges)
        // The platform's copy of the shared key checks encryption in both directions.
        val key = platform.sharedKey("tok-0912")!!
        val encrypted = page.ask("ENCRYPT_DATA", """{"amount":"50000"}""").getAsJsonObject("data").get("encrypted_value").asString
        // The SDK's output must decrypt to the exact JSON text the page sent.
        assertEquals("""{"amount":"50000"}""", decrypt(encrypted, key))
        val fromServer = encrypt("""{"orderId":"A17"}""", key)
        assertEquals("A17", page.ask("DECRYPT_DATA", """{"encrypted":"$fromServer"}""").getAsJsonObject("data").get("orderId").asString)
    }

    @Test
    fun theSessionIsReusedWhileTheNumberIsUnchanged() {
        val page = open().page
        page.ask("LOGIN_SUCCESS", login)
        // With the number unchanged the stored session is reused, so there is still only one
        // exchange.
        assertEquals("SDK000", status(page.ask("LOGIN_SUCCESS", login)))
        assertEquals(1, platform.exchanges)
        "last_logged_in_number_key".putString("0999999999")
        // A different stored number makes this login start a second exchange, which may finish
        // after the reply, hence the wait.
        page.ask("LOGIN_SUCCESS", login)
        settle({ platform.exchanges == 2 })
        assertEquals(2, platform.exchanges)
    }

    @Test
    fun aStoredSessionWithoutASharedKeyIsExchangedAgain() {
        val page = open().page
        page.ask("LOGIN_SUCCESS", login)
        // as a re-exchange that did not finish leaves it
        val stored = JsonParser.parseString("MINI_APP_SDK_NETWORK_INFO".getString("")).asJsonObject
        "MINI_APP_SDK_NETWORK_INFO".putString(stored.apply { addProperty("sharedKey", "") }.toString())
        // With the key blanked, the next login must exchange again and still succeed.
        assertEquals("SDK000", status(page.ask("LOGIN_SUCCESS", login)))
        assertEquals(2, platform.exchanges)
    }

    @Test
    fun dataSealedWithAnotherKeyIsAnsweredWithADecryptionError() {
        val page = open().page
        page.ask("LOGIN_SUCCESS", login)
        // A 32-byte key other than the session's.
        val otherKey = java.util.Base64.getEncoder().encodeToString(ByteArray(32) { 7 })
        val reply = page.ask("DECRYPT_DATA", """{"encrypted":"${encrypt("""{"orderId":"A17"}""", otherKey)}"}""")
        // SDK300 is expected for data the session key cannot open.
        assertEquals("SDK300", status(reply))
    }

    @Test
    fun deviceConfigAndPhoneCall() {
        val page = open().page
        assertEquals("127.0.0.1", page.ask("DEVICE_CONFIG").getAsJsonObject("data").get("publicIp").asString)
        // Sent without awaiting a reply; the dial intent is checked after 200 ms.
        page.send("OPEN_PHONE_CALL", "\"19001234\"")
        settle(millis = 200)
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:19001234", dial.dataString)
    }

    @Test
    fun trackingEventsGoToTheirEndpoint() {
        val page = open().page
        // With a url the event goes there, and the platform records the posted app_token,
        // event_token and idfv.
        page.send("EVENT_TRACKING", """{"url":"${platform.url}event?s2s=1","appToken":"app-1","eventToken":"ev-9","idfv":"idfv-3"}""")
        settle({ platform.adjustEvents.isNotEmpty() })
        assertEquals(mapOf("app_token" to "app-1", "event_token" to "ev-9", "idfv" to "idfv-3"), platform.adjustEvents.single())
        page.send("EVENT_TRACKING", """{"appToken":"app-1","eventToken":"ev-10","idfv":"idfv-3"}""")
        settle({ platform.adjustEvents.size == 2 })
        assertEquals("ev-10", platform.adjustEvents[1]["event_token"]) // no url: the default endpoint
    }
}
