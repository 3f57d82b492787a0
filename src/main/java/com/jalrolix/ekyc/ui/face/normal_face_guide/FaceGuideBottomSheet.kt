/*
 * A bottom sheet whose advanced flag lives in its arguments Bundle, so the flag survives
 * recreation. The dismiss callback is a plain field set by getInstance.
 */
package com.jalrolix.ekyc.ui.face.normal_face_guide

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrolix.ekyc.databinding.KycBottomSheetFaceGuideBinding

/** How to hold the face in the frame (portrait guide, plus the head turns in advanced mode). */
class FaceGuideBottomSheet : BottomSheetDialogFragment() {
    /**
     * Not saved with the arguments, so a sheet recreated by the system keeps this empty default
     * and its dismissal notifies no one.
     */
    private var onDismiss: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = KycBottomSheetFaceGuideBinding.inflate(inflater, container, false)
        val advanced = requireArguments().getBoolean(ARG_ADVANCED)
        binding.lnFaceGuide.visibility = if (advanced) View.VISIBLE else View.GONE
        // Dismisses without throwing even after the state has been saved.
        binding.btnUnderstand.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    /**
     * Runs for any dismissal, whether by the button, a swipe or a tap outside, and calls the
     * stored callback after the base class.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }

    companion object {
        private const val ARG_ADVANCED = "advanced"

        fun getInstance(isAdvanced: Boolean, onDismiss: () -> Unit) = FaceGuideBottomSheet().apply {
            arguments = Bundle().apply { putBoolean(ARG_ADVANCED, isAdvanced) }
            this.onDismiss = onDismiss
        }
    }
}
