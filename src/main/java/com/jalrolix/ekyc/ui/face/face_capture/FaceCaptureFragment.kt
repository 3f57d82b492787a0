/*
 * Drives the face step frame by frame. onPreviewFrame keeps the newest frame for the manual
 * button, appends it to the video while recording, and uses FaceIOUCaptureUtils on the guide rect
 * to set captureState. A stable frame either stores a head turn and advances FaceCaptureViewModel,
 * or, for the straight pose, captures the photo. The flags captured, recording and isShowingHelp
 * gate that handler. captured is cleared only by initComponents, reload and restart.
 * MainViewModel.faceRetake decides what happens when time runs out, both here and for an error
 * sheet restored after recreation.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import android.graphics.Bitmap
import android.graphics.RectF
import android.hardware.Camera
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalrolix.ekyc.BR
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.base.ui.camera.BaseCameraFragment
import com.jalrolix.ekyc.databinding.KycFragmentFaceCaptureBinding
import com.jalrolix.ekyc.ui.main.AdvancedFace
import com.jalrolix.ekyc.ui.result_popup.ImageErrorBottomSheet
import com.jalrolix.ekyc.ui.state.CaptureState
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.FaceIOUCaptureUtils
import com.jalrolix.ekyc.utils.SoundManager
import com.jalrolix.ekyc.utils.VideoUtils
import com.jalrolix.ekyc.utils.extension.isAdvancedMode
import com.jalrolix.ekyc.utils.extension.setOnSingleClickListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import viettel.ekyc.nfc.request.EkycConfig

/**
 * Films the face through the front camera. A pose is taken once the face holds still in the frame
 * (FaceIOUCaptureUtils). Advanced mode records the frames as the liveness video while the head
 * turns of the config are taken one after the other, within the time limit; the straight photo
 * comes last and goes to the face preview.
 */
class FaceCaptureFragment : BaseCameraFragment<KycFragmentFaceCaptureBinding, FaceCaptureViewModel>() {

    /**
     * Read by the frame handler, so it must be injected before the first preview frame arrives.
     */
    @Inject
    internal lateinit var config: EkycConfig

    private val viewModelLazy = viewModels<FaceCaptureViewModel> { viewModelFactory }
    /**
     * While true, onPreviewFrame ignores every frame.
     */
    var isShowingHelp = false
    /**
     * Set once a photo is taken. It blocks later frames and a second captureImage until reload,
     * restart or a new initComponents.
     */
    private var captured = false
    /**
     * True only in advanced mode, from the start of recording until the capture. Frames reach
     * VideoUtils only while it is true.
     */
    private var recording = false
    /**
     * The newest raw frame that got past the skip checks, used by the manual capture button. It
     * stays null until such a frame arrives.
     */
    private var lastFrame: ByteArray? = null

    /**
     * Uses the front camera.
     */
    override val cameraId: Int get() = Camera.CameraInfo.CAMERA_FACING_FRONT
    override val bindingVariable: Int get() = BR.viewModel
    override val layoutId: Int get() = R.layout.kyc_fragment_face_capture
    override val viewModel: FaceCaptureViewModel get() = viewModelLazy.value

    /**
     * Each entry into the screen resets the flags, the stability check and the buffered video
     * frames, so nothing carries over from an earlier attempt.
     */
    override fun initComponents() {
        captured = false
        recording = false
        FaceIOUCaptureUtils.reset()
        VideoUtils.clear()
        // The close icon goes through CardHelpOrCancelLambda instead of cancelling directly.
        viewDataBinding.ivClose.setOnSingleClickListener { CardHelpOrCancelLambda(this).invoke() }
        viewDataBinding.ivGuide.setOnSingleClickListener { lifecycleScope.launch { ShowHelpCoroutine(false, this@FaceCaptureFragment).run() } }
        viewDataBinding.lnCamera.setOnSingleClickListener { lastFrame?.let { captureImage(it) } }
        viewModel.startRecordingEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { PlayStartRecordingSoundLambda(this).invoke(Unit) }
        }
        viewModel.limitTimeEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { ShowLimitTimeErrorLambda(this).invoke(Unit) }
        }
        // Fires on every index change, including the initial 0.
        viewModel.currentBindingIndex.observe(viewLifecycleOwner) { PlaySoundByIndexLambda(this).invoke(it) }
        (childFragmentManager.findFragmentByTag("ImageErrorBottomSheet") as? ImageErrorBottomSheet)?.onButtonClick =
            if (mainViewModel.faceRetake <= 0) CardHelpOrCancelLambda(this) else ShowLimitTimeErrorCoroutine.RestartLambda(this)
        // Advanced mode starts recording at once, with UNKNOWN as the starting state.
        if (config.isAdvancedMode()) {
            recording = true
            lifecycleScope.launch { StartRecordingCoroutine(viewModel, CaptureState.UNKNOWN).run() }
        }
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        // Frames are dropped after a capture, while help is shown, when the fragment is not
        // resumed, and, on the next line, once the timer has set the state to LIMITED.
        if (data == null || captured || isShowingHelp || !isResumed) return
        if (viewModel.captureState.value?.isLimited() == true) return
        lastFrame = data
        val bitmap = frameToBitmap(data, camera) ?: return
        // While recording, every converted frame is appended, stable or not.
        if (recording) VideoUtils.addBitmap(bitmap)
        // No face detector is bundled: the face is taken to fill the guide frame.
        val hole = viewDataBinding.overlayView.holeRect()
        // FaceIOUCaptureUtils keeps state between frames. reset in initComponents and reload
        // starts the stability check over.
        val stable = FaceIOUCaptureUtils.checkValidFrame(RectF(hole))
        viewModel.captureState.value = if (stable) CaptureState.VALID else CaptureState.UNKNOWN
        if (!stable) return
        // PORTRAIT is the pose once all head turns are done, and always in basic mode. It captures
        // here only with auto-capture on or in advanced mode; otherwise the user presses the
        // camera area.
        when (val action = viewModel.currentAction) {
            AdvancedFaceState.PORTRAIT -> if (viewModel.autoCapture.value == true || config.isAdvancedMode()) CaptureImageCoroutine(this, data).run()
            else -> {
                val face = AdvancedFace(bitmap, action)
                // The first turn, or any turn at index 0, fills firstAdvancedFace, and later turns
                // overwrite secondAdvancedFace. With [LEFT, RIGHT], LEFT goes to the first slot
                // and RIGHT to the second.
                if (mainViewModel.firstAdvancedFace == null || viewModel.currentBindingIndex.value == 0) {
                    mainViewModel.firstAdvancedFace = face
                } else {
                    mainViewModel.secondAdvancedFace = face
                }
                // Advances the index, so the next stable frame is handled against the following
                // pose.
                viewModel.nextAction()
            }
        }
    }

    /**
     * Stops the timer, stores the bitmap for the preview, and in advanced mode stops recording and
     * encodes the buffered frames into MainViewModel.videoPath before navigating to the face
     * preview.
     */
    fun captureImage(frameData: ByteArray) {
        if (captured) return
        // captured is set only after the conversion succeeds, so a frame that fails to convert
        // leaves capture possible.
        val bitmap: Bitmap = frameToBitmap(frameData, camera) ?: return
        captured = true
        viewModel.stopTimer()
        DataHolder.faceBitmap = bitmap
        if (config.isAdvancedMode()) {
            recording = false
            activity?.let { mainViewModel.videoPath = VideoUtils.encodeImages(it, config.isDebug, 1f) }
        }
        findNavController().navigate(FaceCaptureFragmentDirections.kycActionKycFacecapturefragmentToKycFacepreviewfragment())
    }

    /** The voice help for the pose at the given step. */
    fun playSoundBaseOnIndex(index: Int?) {
        // Silent unless voice help and advanced mode are both on. Only an index at or past the
        // number of actions plays R.raw.restart.
        if (!config.enableVoiceHelp || index == null || !config.isAdvancedMode()) return
        val ctx = context ?: return
        if (index >= viewModel.actions.size) SoundManager.play(R.raw.restart, ctx)
    }

    /**
     * Re-arms capture on the same screen: it clears captured and the stability check, then
     * registers this fragment as the preview callback again. The pose index and the timer are left
     * untouched.
     */
    fun reload() {
        captured = false
        FaceIOUCaptureUtils.reset()
        camera?.setPreviewCallback(this)
    }

    /**
     * A full retry: both stored head turns are cleared, and in advanced mode recording restarts
     * only after RestartCoroutine has finished.
     */
    fun restart() {
        ClearVideoAndDecreaseRetakeLambda(this).invoke(Unit)
        mainViewModel.firstAdvancedFace = null
        mainViewModel.secondAdvancedFace = null
        captured = false
        lifecycleScope.launch {
            RestartCoroutine(this@FaceCaptureFragment).run()
            if (config.isAdvancedMode()) {
                recording = true
                StartRecordingCoroutine(viewModel, CaptureState.UNKNOWN).run()
            }
        }
    }

    /**
     * With faceRetake at zero or below, the image error is shown; otherwise the time-limit path
     * allows another attempt.
     */
    fun showLimitTimeError() {
        if (mainViewModel.faceRetake <= 0) ShowImageErrorLambda(this).invoke() else ShowLimitTimeErrorCoroutine(this).run()
    }
}
