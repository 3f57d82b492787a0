/*
 * Tests the face steps of the eKYC SDK against the local AI server. faceSession stores a card
 * front whose portrait uses seed 7, starts the full face flow with that card's id, films a face of
 * the given seed, taps "use" and waits for both server requests. Seed 7 must match and finish with
 * success. Seed 99 must be refused with an error sheet that still works after the activity is
 * recreated. Other tests run the advanced head-turn flow and check the size cap on VideoUtils
 * videos.
 */
package com.jalrolix.ekyc

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaFormat
import android.view.View
import com.jalrolix.ekyc.data.model.KycNormalFlowResult
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideFragment
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureFragment
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewFragment
import com.jalrolix.ekyc.ui.main.MainActivity
import com.jalrolix.ekyc.utils.VideoUtils
import com.jalrolix.ekyc.utils.checksum.DeviceUUIdUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.ekyc.CitizenIdImages
import stubs.ekyc.EkycAiServer
import stubs.ekyc.FileCamera
import viettel.ekyc.nfc.request.EkycConfig
import viettel.ekyc.nfc.request.EkycConfigBuilder
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EkycFaceTest {

    @get:Rule
    val dir = TemporaryFolder()
    private val server = EkycAiServer()
    /**
     * Kept so that a test can recreate the activity after faceSession returns.
     */
    private lateinit var session: ActivityController<MainActivity>

    @After
    fun stop() = server.shutdown()

    /** Films the face of the given seed against a card whose portrait has seed 7, and taps "use". */
    private fun faceSession(faceSeed: Long): MainActivity {
        val url = server.start()
        // The id returned by store is passed to setFrontIdCardId, so the filmed face is compared
        // with this card's portrait.
        val cardId = server.store(CitizenIdImages.front("001090012345|||||", 7L), "front", DeviceUUIdUtils.deviceUUID)
        val config = EkycConfigBuilder("client-1", "token-1").setProxyUrl(url)
            .setFlowType(EkycConfig.FlowType.FACE_FULL).setFrontIdCardId(cardId).setEnableVoiceHelp(false).build()
        session = EkycTestSupport.start(config)
        val activity = session.get()
        val capture = EkycTestSupport.current(activity) as FaceCaptureFragment
        FileCamera.holdInFrame(capture, capture.viewDataBinding.overlayView, CitizenIdImages.face(faceSeed), dir.root)
        val preview = EkycTestSupport.current(activity) as FacePreviewFragment
        preview.viewDataBinding.btnUseImage.performClick()
        // Waits for both requests and for the preview to stop loading. What follows depends on the
        // outcome: the activity finishes, or an error sheet shows.
        EkycTestSupport.idleUntil { server.requests.size == 2 && preview.viewModel.state.value?.isLoading == false }
        return activity
    }

    @Test
    fun theFilmedFaceIsMatchedWithTheCardPortrait() {
        val activity = faceSession(faceSeed = 7L)
        EkycTestSupport.idleUntil { activity.isFinishing }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = shadow.resultIntent.getParcelableExtra<KycNormalFlowResult>("RESULT_DATA")!!
        assertEquals(ResultState.Success, result.resultState)
        assertEquals(1, result.faceData?.code)
        // A successful match also reports the face image that was uploaded.
        assertNotNull(result.localFaceUploadImage)
    }

    @Test
    fun theAdvancedCheckFilmsBothHeadTurnsAndUploadsThemWithTheFace() {
        // Gives every media player empty media info, so the guide's playback has information to
        // return under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val config = EkycConfigBuilder("client-1", "token-1").setProxyUrl(server.start())
            .setSdkType(EkycConfig.SdkType.UI_ONLY).setUiFlowType(EkycConfig.UiFlowType.FACE_ADVANCED)
            .isImageId(true).setEnableVoiceHelp(false).build()
        val activity = EkycTestSupport.start(config).get()
        (EkycTestSupport.current(activity) as AdvancedFaceGuideFragment).viewDataBinding.btnStartRecording.performClick()
        val capture = EkycTestSupport.current(activity) as FaceCaptureFragment
        // Seeds 8, 9 and 7 are held in front of the camera in turn.
        for (seed in listOf(8L, 9L, 7L)) {
            FileCamera.holdInFrame(capture, capture.viewDataBinding.overlayView, CitizenIdImages.face(seed), dir.root)
        }
        (EkycTestSupport.current(activity) as FacePreviewFragment).viewDataBinding.btnUseImage.performClick()
        EkycTestSupport.idleUntil { activity.isFinishing }

        val shadow = shadowOf(activity)
        val result = ViettelEkycSDK.getUiFlowResult(ViettelEkycSDK.REQUEST_CODE, shadow.resultCode, shadow.resultIntent)!!
        assertEquals(ResultState.Success, result.resultState)
        // result.imageId comes first and then the advance images. The server's pose labels must
        // read portrait, right, left, which matches filming seed 7 as the face and 8 and 9 as the
        // turns.
        assertEquals(listOf("portrait", "right", "left"), listOf(result.imageId, *result.advanceImageDataList!!.map { it.imageId }.toTypedArray()).map { server.images[it]!!.labelPose })
    }

    @Test
    fun anotherFaceIsRefusedAndTheSessionGoesOn() {
        val activity = faceSession(faceSeed = 99L)
        val preview = EkycTestSupport.current(activity) as FacePreviewFragment
        // The refusal shows ImageErrorBottomSheet among the preview's child fragments, and the
        // activity keeps running.
        assertNotNull(preview.childFragmentManager.findFragmentByTag("ImageErrorBottomSheet"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theRefusalRestoredWithItsScreenStillGoesBackToTheCamera() {
        faceSession(faceSeed = 99L)
        // After recreation, the restored sheet's recapture button must still bring back
        // FaceCaptureFragment.
        val activity = session.recreate().get()
        val preview = EkycTestSupport.current(activity) as FacePreviewFragment
        preview.childFragmentManager.findFragmentByTag("ImageErrorBottomSheet")!!.requireView().findViewById<View>(R.id.btnRecapture).performClick()
        assertTrue(EkycTestSupport.current(activity) is FaceCaptureFragment)
    }

    @Test
    fun aFilmOverTheSizeLimitLeavesTheLastOneThatFit() {
        // The phone's encoder as a stand-in that passes each frame through: twelve frames of this size
        // make a video under 1 MB, fifteen one over it.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
        // VideoUtils keeps frames between calls, so it is cleared before and after encoding to
        // keep other frames out.
        VideoUtils.clear()
        // Adds sixteen frames 160 ms apart. Fifteen already make a video over 1 MB, so the size
        // limit is reached during encoding.
        repeat(16) {
            VideoUtils.addBitmap(Bitmap.createBitmap(220, 240, Bitmap.Config.ARGB_8888))
            Thread.sleep(160)
        }
        val path = VideoUtils.encodeImages(Robolectric.buildActivity(Activity::class.java).setup().get(), false, 1f)
        VideoUtils.clear()
        // The resulting file must exist and be between 1 byte and just under 1 MB.
        assertTrue(File(path!!).length() in 1 until 1024 * 1024)
    }
}
