/*
 * Reads a CitizenCard through the NFC SDK, then sends the resulting data with the KycApi Retrofit
 * client to an NfcFullServer and checks its chip-verification verdict. The server is built with
 * the card's document-signer certificate so it can verify what the chip signed. start() returns
 * the base URL that becomes the config's proxy URL, and @After shuts the server down.
 */
package viettel.ekyc.nfc

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.nfc.CitizenCard
import stubs.nfc.IdCardChip
import stubs.nfc.NfcFullServer
import stubs.nfc.ShadowChipIsoDep
import viettel.ekyc.nfc.model.KycNfcData
import viettel.ekyc.nfc.network.KycApi
import viettel.ekyc.nfc.request.EkycConfigBuilder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowChipIsoDep::class])
class NfcVerifyTest {

    private val card = CitizenCard()
    private val server = NfcFullServer(card.docSignerCert)

    @After
    fun stop() = server.shutdown()

    @Test
    fun serverConfirmsTheChipDataReadFromTheCard() {
        // The URL from server.start() becomes the proxy URL the API client uses below. The request
        // id "req-1" must come back in the response.
        val config = EkycConfigBuilder("client-1", "token-1").setProxyUrl(server.start()).setRequestId("req-1").build()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        var nfcData: KycNfcData? = null
        val sdk = NfcSDK.getClient(NfcConfig(card.idNumber, "05/09/1990", "05/09/2030"), activity.assets)
        runBlocking {
            sdk.startCheckCard(activity, null, ShadowChipIsoDep.tap(IdCardChip(card)), object : NfcSDK.NfcCallback {
                override fun onCompleted(nfcState: NfcState, nfcData2: KycNfcData) { nfcData = nfcData2 }
                override fun onConnect(nfcState: NfcState) {}
                override fun onReading(nfcState: NfcState) {}
                override fun onEncoding(nfcState: NfcState) {}
                // Any read failure is rethrown, so the test fails with the SDK's own exception
                // rather than on a null nfcData later.
                override fun onFailure(nfcState: NfcState, exception: Exception) = throw exception
            })
        }
        // Work posted to the main thread during the read runs before nfcData is used.
        shadowOf(Looper.getMainLooper()).idle()
        // The client uses KycApi.DEFAULT_GSON, so request and response bodies go through the same
        // Gson setup as KycApi.
        val api = Retrofit.Builder().baseUrl(config.proxyUrl!!)
            .addConverterFactory(GsonConverterFactory.create(KycApi.DEFAULT_GSON)).build()
            .create(KycApi::class.java)

        // getNfcFullRequest builds the body from the config and the read data, with null for the
        // last two arguments. The !! fails the test if it returns null.
        val response = runBlocking { api.checkNfcFull(NfcFunctions.getNfcFullRequest(config, nfcData, null, null)!!) }

        assertTrue(response.isSuccess)
        assertEquals("req-1", response.requestId)
        val chip = response.chipDataVerifyResult!!.responds!!
        assertTrue(chip.message, chip.result)
        // A passing verdict means result is true and exitCode is 0. The server's message is shown
        // if result is false.
        assertEquals(0, chip.exitCode)
    }
}
