package com.jalrolix.ekyc.ui.result_popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrolix.ekyc.databinding.KycBottomSheetImageErrorBinding

/**
 * Tells why an image or step failed; the button closes the sheet and runs the given action. The
 * action is not kept in the saved state: a host whose sheet is restored sets it again.
 */
class ImageErrorBottomSheet : BottomSheetDialogFragment() {
    var onButtonClick: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = KycBottomSheetImageErrorBinding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.tvTitle.text = args.getString(ARG_TITLE)
        binding.tvContent.text = args.getString(ARG_MESSAGE)
        binding.tvContent.visibility = if (args.getString(ARG_MESSAGE).isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btnRecapture.text = args.getString(ARG_BUTTON)
        binding.btnRecapture.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClick()
        }
        isCancelable = false
        return binding.root
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_BUTTON = "button"

        fun newInstance(title: String, message: String, buttonText: String, onButtonClick: () -> Unit) =
            ImageErrorBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_BUTTON, buttonText)
                }
                this.onButtonClick = onButtonClick
            }
    }
}
