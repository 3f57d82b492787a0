/*
 * Plays the NFC guide video at the URL supplied by the shared view model. A progress bar shows
 * until the VideoView is prepared, and then playback starts on its own. When the video ends, a
 * play icon appears; tapping the icon hides it and plays the video again. The close image and the
 * back button both remove this fragment through the parent fragment manager instead of popping a
 * back stack.
 */
package vn.com.jalrolix.vds.ekycservice.ui.onboading

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.base.BaseFragment
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentGuidScanChipBinding
import vn.com.jalrolix.vds.ekycservice.viewmodel.EkycServiceViewModel

class EkycGuideScanChipFragment :
    BaseFragment<VdoFragmentGuidScanChipBinding, EkycServiceViewModel>(
        VdoFragmentGuidScanChipBinding::inflate, EkycServiceViewModel::class.java
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is dropped when the view is destroyed.
        // While it is registered, it replaces the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            parentFragmentManager.beginTransaction().remove(this@EkycGuideScanChipFragment).commit()
        }

        val videoUri = Uri.parse(viewModel.urlNfcGuideVideo)

        binding.progressBar.visibility = View.VISIBLE

        binding.videoView.setVideoURI(videoUri)

        binding.imgCloseDialogVideo.setOnClickListener {
            parentFragmentManager.beginTransaction().remove(this@EkycGuideScanChipFragment).commit()
        }

        // The play image is set again each time playback ends, so the icon always shows the play
        // drawable before it becomes visible.
        binding.videoView.setOnCompletionListener {
            binding.iconPlay.setImageResource(R.drawable.vdo_icon_play)
            binding.iconPlay.visibility = View.VISIBLE
        }

        binding.videoView.setOnPreparedListener {
            binding.progressBar.visibility = View.GONE
            binding.videoView.start()
        }

        binding.iconPlay.setOnClickListener {
            binding.iconPlay.visibility = View.GONE
            binding.videoView.start()
        }
    }
}
