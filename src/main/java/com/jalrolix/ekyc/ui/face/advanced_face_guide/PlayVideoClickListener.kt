package com.jalrolix.ekyc.ui.face.advanced_face_guide

import android.view.View
import com.jalrolix.ekyc.databinding.KycFragmentAdvancedFaceGuideBinding

/** Replays the guide video from the start and hides the play button while it runs. */
internal class PlayVideoClickListener(
    private val binding: KycFragmentAdvancedFaceGuideBinding,
    private val fragment: AdvancedFaceGuideFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.btnPlayVideo.visibility = View.GONE
        fragment.viewModel.isCompleteVideo = false
        binding.vdGuide.seekTo(0)
        binding.vdGuide.start()
    }
}
