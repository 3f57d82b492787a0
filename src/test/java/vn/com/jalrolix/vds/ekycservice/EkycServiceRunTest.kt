/*
 * Runs the whole eKYC service flow under Robolectric with native graphics. The host starts it
 * through EkycServiceManager, and the test builds the VDOEkycServiceActivity that this launched.
 * Guide screens are passed by clicking btnVerifyInfo once each screen is settled. Each capture
 * screen is fed generated images through FileCamera and FileBarcodeScanner, and its result is
 * handed back as an activity result. The chip step puts an IdCardChip in ShadowChipIsoDep's field
 * and delivers a tag intent. The EkycBusinessServer records orders, tracking events and customers,
 * which the assertions check.
 */
package vn.com.jalrolix.vds.ekycservice

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.jalrolix.ekyc.EkycTestSupport
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureFragment
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewFragment
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureFragment
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewFragment
import com.jalrolix.ekyc.ui.main.MainActivity
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeFragment
import java.awt.image.BufferedImage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.eks.EkycBusinessServer
import stubs.ekyc.CitizenIdImages
import stubs.ekyc.FileCamera
import stubs.ekyc.FileBarcodeScanner
import stubs.nfc.CitizenCard
import stubs.nfc.IdCardChip
import stubs.nfc.ShadowChipIsoDep
import vn.com.jalrolix.vds.ekycservice.model.EkycConfigurationBuilder
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.VDOEkycTrackingInput
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowChipIsoDep::class])
class EkycServiceRunTest {
    @get:Rule
    val dir = TemporaryFolder()
    private val server = EkycBusinessServer()
    private val card = CitizenCard()
    private var result: EkycServiceResult? = null
    private var error: EkycErrorState? = null

    @After
    fun stop() {
        // inField is static on the shadow, so it is cleared here to stop a chip from one test
        // leaking into the next.
        ShadowChipIsoDep.inField = null
        server.close()
    }

    /**
     * Polls for up to 15 s of wall time: it idles the main looper, checks the condition, then
     * sleeps 20 ms so work on other threads can post back. On timeout it throws an AssertionError.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * The !! fails fast when the id isn't in the current view hierarchy.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** The host starts the flow on a phone with NFC on. */
    private fun start(flowKey: String, tracking: VDOEkycTrackingInput? = null, overview: Boolean = true): ActivityController<VDOEkycServiceActivity> {
        // All three NFC checks are satisfied: the hardware flag, the FEATURE_NFC system feature
        // and an enabled adapter.
        val app = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        // The tracking input is set only when one is given.
        val config = EkycConfigurationBuilder().setAccessToken("tok").setFlowKey(flowKey).setBusinessKey("OPEN_WALLET")
            .setHostUrl(server.baseUrl()).setShouldShowFlowOverview(overview).apply { tracking?.let { setTrackingInput(it) } }.build()
        // The success callback stores into result and the error callback stores into error.
        // startEkycService only records an activity start on the application.
        EkycServiceManager.startEkycService(app, config, { result = it }, { _, e -> error = e }, {})
        // The recorded start's intent is used to build and set up the flow activity.
        return Robolectric.buildActivity(VDOEkycServiceActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** The capture SDK's screen the flow started, driven by [use]; its result goes back to the flow. */
    private fun capture(activity: Activity, use: (MainActivity) -> Unit) {
        // Each call to nextStartedActivityForResult takes the next recorded start. The last one
        // seen stays in started until it turns out to be the MainActivity capture screen.
        var started: ShadowActivity.IntentForResult? = null
        settle {
            shadowOf(activity).nextStartedActivityForResult?.also { started = it }
            started?.intent?.component?.className == MainActivity::class.java.name
        }
        val screen = Robolectric.buildActivity(MainActivity::class.java, started!!.intent).setup().get()
        use(screen)
        // The capture screen finishes itself. Its result code and intent are then delivered to the
        // flow activity as the result for the intent it started.
        settle { screen.isFinishing }
        shadowOf(activity).receiveResult(started!!.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    private fun showCard(screen: MainActivity, side: BufferedImage) {
        val camera = EkycTestSupport.current(screen) as CardCaptureFragment
        // Shows the card side image to the camera fragment inside its overlay frame. The test then
        // waits for the preview and accepts the image.
        FileCamera.holdInFrame(camera, camera.viewDataBinding.overlayView, side, dir.root)
        settle { EkycTestSupport.current(screen) is CardPreviewFragment }
        (EkycTestSupport.current(screen) as CardPreviewFragment).viewDataBinding.btnUseImage.performClick()
    }

    /** The chip guide: the card is tapped on the phone. */
    private fun tapChip(controller: ActivityController<VDOEkycServiceActivity>) {
        val activity = controller.get()
        // at() also requires loading to be over, so the click lands on a settled chip guide.
        settle { activity.at(R.id.guideInfoNfcIdFragment) }
        activity.click(R.id.btnVerifyInfo)
        // The chip must be in the field before the tag intent arrives.
        ShadowChipIsoDep.inField = IdCardChip(card)
        // A tag with a four-byte id, ISO-DEP as its only technology and one empty extras bundle.
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
        // The tag intent is delivered only once the view model has created its NFC SDK.
        settle { activity.ekycViewModel.nfcSdk != null }
        // newIntent hands ACTION_TECH_DISCOVERED with the tag to the running activity, as NFC
        // foreground dispatch would.
        controller.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
    }

    /**
     * True only when the navigation destination matches and loading is false, so a click that
     * follows doesn't hit a screen still loading.
     */
    private fun VDOEkycServiceActivity.at(destination: Int): Boolean =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sdkekyc) as androidx.navigation.fragment.NavHostFragment)
            .navController.currentDestination?.id == destination && ekycViewModel.loadingState.value == false

    private fun assertSuccess(activity: VDOEkycServiceActivity) {
        settle { activity.isFinishing }
        assertNull(error)
        assertEquals(EkycServiceState.SUCCESS.code, result!!.resultState)
        // Besides the 168 result code, the result carries the serialized EkycServiceResult, whose
        // ekycId must be the key of the server's first order.
        assertEquals(168, shadowOf(activity).resultCode)
        val returned = shadowOf(activity).resultIntent.getSerializableExtra("ekyc_service_result_key") as EkycServiceResult
        assertEquals(server.orders.keys.first(), returned.ekycId)
    }

    @Test
    fun flowRunsThroughQrCardSelfieAndChipToSuccess() {
        // The last tracking argument is JSON mapping an event name to a token. The test later
        // expects the first recorded event to carry that token.
        val controller = start("EKYC_FULL", VDOEkycTrackingInput(server.trackingUrl(), "app-1", "auth-1", "idfv-1",
            "{\"Epass_onboarding_view_info_user_button_continue\":\"ev-continue\"}"))
        val activity = controller.get()
        // The QR's first field is the card's ID number. The same string is drawn on the card front
        // below, so QR and card agree.
        val qr = "${card.idNumber}|123456789|NGUYEN VAN AN|05091990|Nam|Ha Noi|10102021"
        settle { activity.at(R.id.guidVerifyInfomationFragment) }
        activity.click(R.id.btnVerifyInfo) // overview: continue -> QR guide
        settle { activity.at(R.id.guideQRFragment) }
        activity.click(R.id.btnVerifyInfo)
        capture(activity) { screen ->
            val scanner = (EkycTestSupport.current(screen) as ScanQRCodeFragment).viewDataBinding
            // The same 7L goes to CitizenIdImages.front here and for the card side, and to
            // CitizenIdImages.face for the selfie.
            val file = CitizenIdImages.write(CitizenIdImages.front(qr, 7L), dir.root, "qr.png")
            FileBarcodeScanner.showFrame(scanner.zxingBarcodeScanner, file)
            // The same frame is shown a second time after 750 ms. EkycTestSupport.idle() then lets
            // the scan result reach the screen before it is accepted.
            Thread.sleep(750)
            FileBarcodeScanner.showFrame(scanner.zxingBarcodeScanner, file)
            EkycTestSupport.idle()
            scanner.btnUseImage.performClick()
        }

        settle { activity.at(R.id.guideInfoIdentityPictureFragment) }
        activity.click(R.id.btnVerifyInfo) // ID card guide: front, then back (its MRZ is read)
        capture(activity) { showCard(it, CitizenIdImages.front(qr, 7L)) }
        capture(activity) { showCard(it, CitizenIdImages.back(card.idNumber, card.birthDate, card.expiryDate, card.name)) }

        settle { activity.at(R.id.guideInfoFaceCaptureFragment) }
        activity.click(R.id.btnVerifyInfo) // selfie guide: the face of the card's portrait
        capture(activity) { screen ->
            val camera = EkycTestSupport.current(screen) as FaceCaptureFragment
            FileCamera.holdInFrame(camera, camera.viewDataBinding.overlayView, CitizenIdImages.face(7L), dir.root)
            settle { EkycTestSupport.current(screen) is FacePreviewFragment }
            (EkycTestSupport.current(screen) as FacePreviewFragment).viewDataBinding.btnUseImage.performClick()
        }

        tapChip(controller)
        assertSuccess(activity)
        val order = server.orders.values.first()
        // The order's identity number, birth date and expiry must equal the card's values.
        assertEquals(listOf(card.idNumber, "05/09/1990", "05/09/2030"), listOf(order.identityNumber, order.dateOfBirth, order.expiredDate))
        // The first tracking event must carry the token mapped in the JSON given at start.
        assertEquals("ev-continue", server.events.first()["event_token"])
    }

    @Test
    fun withoutTheOverviewTheFirstTapOnTheQrGuideOpensTheScanner() {
        // With the overview off, the flow opens straight on the QR guide, and one click is enough
        // to start the capture screen.
        val activity = start("EKYC_FULL", overview = false).get()
        settle { activity.at(R.id.guideQRFragment) }
        activity.click(R.id.btnVerifyInfo)
        settle { shadowOf(activity).nextStartedActivityForResult?.intent?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun chipOnlyFlowReadsTheCustomersCard() {
        // The customer is stored under "tok", the same access token that start() puts in the
        // config.
        server.customers["tok"] = EkycBusinessServer.Customer(card.idNumber, "05/09/1990", "05/09/2030")
        val controller = start("EKYC_CHIP")
        val activity = controller.get()
        settle { activity.at(R.id.guidVerifyInfomationFragment) }
        activity.click(R.id.btnVerifyInfo) // overview: continue -> chip guide
        tapChip(controller)
        assertSuccess(activity)
    }
}
