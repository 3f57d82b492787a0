/*
 * Drives the NFC reading SDK under Robolectric against an IdCardChip that holds a CitizenCard.
 * Each read builds a fresh activity and gets a client for an NfcConfig of ID number, birth date
 * and expiry date. It taps the chip through ShadowChipIsoDep and records every callback state in
 * arrival order. Tests compare that state sequence, the returned KycNfcData, the bottom sheet, the
 * portrait cache and its keystore key. Others cover the no-card timeout and NFC hardware
 * detection. The main looper must be idled after initNfcAdapter and again after the read, because
 * posted callbacks and UI updates only run then.
 */
package viettel.ekyc.nfc

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.runBlocking
import net.sf.scuba.smartcards.CardServiceException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.mini.DeviceKeyStore
import stubs.nfc.CitizenCard
import stubs.nfc.IdCardChip
import stubs.nfc.ShadowChipIsoDep
import viettel.ekyc.nfc.model.KycNfcData
import viettel.ekyc.nfc.ui.NFCBottomSheet
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowChipIsoDep::class])
class NfcReadTest {

    /**
     * JUnit builds a new instance for each test, so the keystore support is installed again before
     * each test's first read.
     */
    init { DeviceKeyStore.install() }

    /**
     * This single default card serves most tests. Tests that need a card signed differently build
     * their own CitizenCard.
     */
    private val card = CitizenCard()

    /**
     * Recorder implements both callback interfaces and appends every state to states. data and
     * error keep only the values from the last completion or failure.
     */
    private class Recorder : NfcSDK.NfcCallback, NfcSDK.TimeOutCallBack {
        val states = mutableListOf<NfcState>()
        var data: KycNfcData? = null
        var error: Exception? = null
        override fun onConnect(nfcState: NfcState) { states += nfcState }
        override fun onReading(nfcState: NfcState) { states += nfcState }
        override fun onEncoding(nfcState: NfcState) { states += nfcState }
        override fun onCompleted(nfcState: NfcState, nfcData: KycNfcData) { states += nfcState; data = nfcData }
        override fun onFailure(nfcState: NfcState, exception: Exception) { states += nfcState; error = exception }
        override fun onTimeout(nfcState: NfcState) { states += nfcState }
    }

    /**
     * setTheme runs on the not-yet-created activity so the theme is in place by the time setup()
     * creates it. The SDK's bottom sheet uses Material components, which need a MaterialComponents
     * theme.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * Set by each read() so a test can look up the bottom sheet in the fragment manager of the
     * latest activity.
     */
    private lateinit var host: AppCompatActivity

    private fun read(config: NfcConfig, chip: IdCardChip = IdCardChip(card)): Recorder {
        val activity = activity().also { host = it }
        val sdk = NfcSDK.getClient(config, activity.assets)
        sdk.initNfcAdapter(activity)
        // Lets work posted by initNfcAdapter finish before the timeout is registered and the read
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
        val recorder = Recorder()
        sdk.setTimeOut(recorder)
        // startCheckCard is a suspend function, so runBlocking waits for the whole read.
        // ShadowChipIsoDep.tap(chip) supplies the connection to the given chip.
        runBlocking { sdk.startCheckCard(activity, null, ShadowChipIsoDep.tap(chip), recorder) }
        // Callbacks and sheet updates posted to the main thread during the read run only now, and
        // every assertion depends on them.
        shadowOf(Looper.getMainLooper()).idle()
        return recorder
    }

    @Test
    fun readsTheCardThroughBacAndShowsSuccess() {
        // Dates are dd/MM/yyyy with two-digit day and month, matching the default card.
        // badlyWrittenDateFailsBeforeTheChipIsAsked shows that other spellings fail.
        val recorder = read(NfcConfig("001090012345", "05/09/1990", "05/09/2030"))

        // The assertion message is the stack trace of any recorded error, so a failed read shows
        // its cause.
        assertEquals(recorder.error?.stackTraceToString(), listOf(NfcState.CONNECTING, NfcState.READING, NfcState.ENCODING, NfcState.SUCCESS), recorder.states)
        val data = recorder.data!!
        assertEquals("001090012345", data.identityData.idNumber)
        assertEquals("Nguyễn Văn An", data.identityData.name)
        assertEquals("Nguyễn Văn Bình", data.identityData.relativeName?.father)
        assertTrue(data.identityData.mrz!!.contains("090012345"))
        // The portrait is compared as the Base64 encoding of the card's raw face image bytes.
        assertEquals(java.util.Base64.getEncoder().encodeToString(card.faceImage), data.nfcPortrait)
        assertTrue(data.passiveAuthSucceeded)
        val sheet = host.supportFragmentManager.findFragmentByTag(NFCBottomSheet.TAG) as NFCBottomSheet
        assertEquals(host.getString(R.string.kyc_nfc_scan_success_tittle), sheet.viewDataBinding.tvTitle.text.toString())
    }

    @Test
    fun anSodItsDocumentSignerDidNotSignFailsPassiveAuthentication() {
        // A fresh 2048-bit RSA key, unrelated to the card's document signer, signs this card's
        // SOD.
        val otherKey = java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        val recorder = read(NfcConfig("001090012345", "05/09/1990", "05/09/2030"), IdCardChip(CitizenCard(sodSigner = otherKey)))

        // The read still ends in SUCCESS. Only the passiveAuthSucceeded flag records that the
        // signature check failed.
        assertEquals(NfcState.SUCCESS, recorder.states.last())
        assertFalse(recorder.data!!.passiveAuthSucceeded)
    }

    @Test
    fun nextReadTakesThePortraitFromTheEncryptedCache() {
        // This first read stores the portrait in the encrypted cache.
        read(NfcConfig("001090012345", "05/09/1990", "05/09/2030"))
        // DG2 answers are delayed 6000 ms. The same setup without a cache ends in NFC_LOST_TIMEOUT
        // (cardMovedAwayDuringPortraitReadReportsLostTimeout), so SUCCESS here shows that the
        // portrait came from the cache.
        val chip = IdCardChip(card).apply { slowFiles = setOf(org.jmrtd.PassportService.EF_DG2); answerDelayMillis = 6000 }

        val recorder = read(NfcConfig("001090012345", "05/09/1990", "05/09/2030"), chip)

        assertEquals(NfcState.SUCCESS, recorder.states.last())
        assertTrue(recorder.data!!.isDataDG2CacheValid)
    }

    @Test
    fun theCachedPortraitsKeyIsKeptInTheDeviceKeystore() {
        read(NfcConfig("001090012345", "05/09/1990", "05/09/2030"))
        // Loads the AndroidKeyStore with no parameters and fetches the entry under this alias
        // without a password.
        val kept = java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey("viettel.ekyc.nfc.DG2", null)

        // The key must exist and must equal the key that AESUtils.generateKeyDG2 returns.
        assertTrue(kept != null && kept == viettel.ekyc.nfc.utils.AESUtils.generateKeyDG2())
    }

    @Test
    fun aCardWithoutCardAccessOrDg14IsReadThroughBac() {
        // Each pass removes a single file, EF.CardAccess first and then DG14, and each read must
        // still reach SUCCESS.
        for (missing in listOf(org.jmrtd.PassportService.EF_CARD_ACCESS, org.jmrtd.PassportService.EF_DG14)) {
            val chip = IdCardChip(card).apply { missingFiles = setOf(missing) }
            val recorder = read(NfcConfig("001090012345", "05/09/1990", "05/09/2030"), chip)

            assertEquals(recorder.error?.stackTraceToString(), NfcState.SUCCESS, recorder.states.last())
        }
    }

    @Test
    fun wrongMrzKeyIsRefusedByTheChip() {
        val chip = IdCardChip(card)
        // The birth date is one day off the card's. Under the ICAO access-key scheme the derived
        // key then doesn't match, so the chip refuses during READING and the error is a
        // CardServiceException.
        val recorder = read(NfcConfig("001090012345", "06/09/1990", "05/09/2030"), chip)

        assertEquals(listOf(NfcState.CONNECTING, NfcState.READING, NfcState.FAIL_READING), recorder.states)
        assertTrue(recorder.error is CardServiceException)
    }

    @Test
    fun badlyWrittenDateFailsBeforeTheChipIsAsked() {
        val chip = IdCardChip(card)
        // "5/9/1990" lacks leading zeros. The read fails at FAIL_CONNECTING, and an apduCount of 0
        // shows no command reached the chip.
        val recorder = read(NfcConfig("001090012345", "5/9/1990", "05/09/2030"), chip)

        assertEquals(listOf(NfcState.CONNECTING, NfcState.FAIL_CONNECTING), recorder.states)
        assertEquals(0, chip.apduCount)
    }

    @Test
    fun cardMovedAwayDuringPortraitReadReportsLostTimeout() {
        // This test makes no earlier read, so the portrait must come from the chip. Its 6000 ms
        // DG2 delay then ends the read with NFC_LOST_TIMEOUT right after READING.
        val chip = IdCardChip(card).apply { slowFiles = setOf(org.jmrtd.PassportService.EF_DG2); answerDelayMillis = 6000 }
        val recorder = read(NfcConfig("001090012345", "05/09/1990", "05/09/2030"), chip)

        assertEquals(listOf(NfcState.CONNECTING, NfcState.READING, NfcState.NFC_LOST_TIMEOUT), recorder.states)
    }

    @Test
    fun noCardWithinTheTimeOutReportsTimeOut() {
        // No read is started and no chip is tapped. Only the 1000 ms timeout is registered on the
        // recorder.
        val activity = activity()
        val sdk = NfcSDK.getClient(NfcConfig("001090012345", "05/09/1990", "05/09/2030"), activity.assets)
        val recorder = Recorder()
        sdk.setTimeOut(recorder, 1000)
        // Advancing the main looper clock by exactly 1000 ms fires the timeout, so TIME_OUT is the
        // only state recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        assertEquals(listOf(NfcState.TIME_OUT), recorder.states)
    }

    @Test
    fun checkNfcTellsHardwareAndSwitch() {
        val activity = activity()
        // With the hardware flag false, the result is NFC_NOT_EXIST. With hardware and the
        // FEATURE_NFC system feature present, the adapter's enabled switch then chooses between
        // NFC_OFF and NFC_ON.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        assertEquals(NfcSupport.NFC_NOT_EXIST, NfcSDK.checkNfc(activity))
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity))
        adapter.setEnabled(false)
        assertEquals(NfcSupport.NFC_OFF, NfcSDK.checkNfc(activity))
        adapter.setEnabled(true)
        assertEquals(NfcSupport.NFC_ON, NfcSDK.checkNfc(activity))
    }
}
