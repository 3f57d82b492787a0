/*
 * Shows a guide screen before face capture. A bundled raw video plays in a VideoView, and when it
 * ends the play button appears and the view model records completion. The start button stops
 * playback, logs a tracking event, and then either moves on to face capture or resets the face
 * retake and returns. Volume and brightness are raised on creation unless config is in debug mode,
 * so the injected config must be ready before onCreate reads it.
 */
package com.jalrolix.ekyc.ui.face.advanced_face_guide

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalrolix.ekyc.BR
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.ViettelEkycSDK
import com.jalrolix.ekyc.base.ui.BaseFragment
import viettel.ekyc.nfc.request.EkycConfig
import com.jalrolix.ekyc.databinding.KycFragmentAdvancedFaceGuideBinding
import com.jalrolix.ekyc.tracking.EventAction
import com.jalrolix.ekyc.tracking.EventSrc
import com.jalrolix.ekyc.tracking.ObjectType
import com.jalrolix.ekyc.utils.BrightnessManager
import com.jalrolix.ekyc.utils.SoundManager
import com.jalrolix.ekyc.utils.extension.setOnSingleClickListener
import javax.inject.Inject

internal class AdvancedFaceGuideFragment : BaseFragment<KycFragmentAdvancedFaceGuideBinding, AdvancedFaceGuideViewModel>() {

    @Inject
    internal lateinit var config: EkycConfig

    private val viewModelLazy = viewModels<AdvancedFaceGuideViewModel> { viewModelFactory }

    private val args: AdvancedFaceGuideFragmentArgs by navArgs()

    override val bindingVariable: Int
        get() = BR.viewModel

    override val layoutId: Int
        get() = R.layout.kyc_fragment_advanced_face_guide

    override val viewModel: AdvancedFaceGuideViewModel
        get() = viewModelLazy.value

    @SuppressLint("DiscouragedApi")
    override fun initComponents() {
        // Closing cancels through the host activity, and does nothing if there is no main
        // activity.
        viewDataBinding.ivClose.setOnSingleClickListener {
            mainActivity?.onCancelled()
        }

        viewDataBinding.btnPlayVideo.setOnSingleClickListener(
            PlayVideoClickListener(
                viewDataBinding,
                this@AdvancedFaceGuideFragment
            )
        )
        // Start is wired at once, so the user does not have to wait for the video to finish.
        enableStartRecording()

        // Any exception while building the resource URI yields null, which hides the video view
        // below.
        val url = try {
            val identifier = resources.getIdentifier("vtmoney3", "raw", activity?.packageName)
            Uri.parse("android.resource://${activity?.packageName}/$identifier")
        } catch (e: Exception) {
            null
        }

        if (url == null) {
            viewDataBinding.vdGuide.visibility = View.GONE
        } else {
            context?.let {
                MediaController(it)
                viewDataBinding.vdGuide.setVideoURI(url)
                // Playback runs without on-screen controls, and replay goes through the play
                // button revealed on completion.
                viewDataBinding.vdGuide.setMediaController(null)
                viewDataBinding.vdGuide.start()
                viewDataBinding.vdGuide.setOnCompletionListener { player ->
                    onVideoCompleted(player)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no tracker is set, no view event is sent.
        ViettelEkycSDK.tracker ?.createEventAndTrack(
            "Onboarding_eKYCselfie_popup_intro_app_view_intro",
            EventSrc.SYSTEM,
            ObjectType.LOG,
            EventAction.RECORD
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Raise volume and screen brightness unless in debug mode
        activity?.let { activity ->
            if (!config.isDebug) {
                // config is a lateinit field, so it must be injected before this point or reading
                // it throws.
                SoundManager.increaseVolumeTo80Percent(activity, config.volumePercentage)
                BrightnessManager.makeBrightnessTo80Percent(activity)
            }   
        }
    }

    private fun onVideoCompleted(mediaPlayer: MediaPlayer) {
        // The button is shown again after playback ends so the guide can be replayed, and the flag
        // lets the view model react to a finished video.
        viewDataBinding.btnPlayVideo.visibility = View.VISIBLE
        viewModel.isCompleteVideo = true
    }

    fun enableStartRecording() {
        viewDataBinding.btnStartRecording.setOnSingleClickListener {
            ViettelEkycSDK.tracker
                ?.createEventAndTrack(
                    "Onboarding_eKYCselfie_popup_intro_user_button_start",
                    EventSrc.SYSTEM,
                    ObjectType.LOG,
                    EventAction.RECORD
                )

            // Playback is stopped before leaving so the video does not keep running under the next
            // screen.
            viewDataBinding.vdGuide.stopPlayback()

            // isFromStart chooses between going forward to face capture and resetting the face
            // retake before popping back to the previous destination.
            if (args.isFromStart){
                findNavController().navigate(AdvancedFaceGuideFragmentDirections.kycActionKycAdvancedfaceguidefragmentToKycFacecapturefragment())
            } else {
                mainViewModel.resetFaceRetake()
                findNavController().navigateUp()
            }
        }
    }
}
