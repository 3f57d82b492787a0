/*
 * Shows a non-cancelable bottom sheet that follows an NFC card scan through its states, changing
 * its animation, title, description and progress bar. A caller builds it with newInstance, which
 * stores a one-shot dismiss callback. The caller then pushes NfcState values through updateState,
 * which applies each change on the lifecycle scope once the sheet is resumed. The chip-position
 * text and the scan animation are read from companion fields shared by every instance, so they
 * must be set before READY arrives. The callback fires on the first cancel or dismiss and is then
 * cleared.
 */
package viettel.ekyc.nfc.ui

import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import viettel.ekyc.nfc.NfcState
import viettel.ekyc.nfc.R
import viettel.ekyc.nfc.databinding.NfcBottomSheetBinding
import viettel.ekyc.nfc.ui.base.ApolloBottomSheetSize
import viettel.ekyc.nfc.ui.base.BaseBottomSheet

class NFCBottomSheet : BaseBottomSheet<NfcBottomSheetBinding>() {

    /**
     * Set only by newInstance; cleared after its first call so it runs at most once.
     */
    private var dismissCallback: (() -> Unit)? = null

    override fun getBottomSheetSize() = ApolloBottomSheetSize.PERCENT_80

    override fun getLayoutId() = R.layout.nfc_bottom_sheet

    override fun initComponents() {
        // Back press and outside taps are ignored, so the sheet closes only through rlBottom or a
        // programmatic dismiss.
        isCancelable = false
        viewDataBinding.apply {
            // Dismissing here goes through onDismiss, which runs dismissCallback.
            rlBottom.setOnClickListener {
                this@NFCBottomSheet.dismiss()
            }
        }
    }

    override fun clearComponents() {

    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Invoking and then nulling means that if both onCancel and onDismiss run, only the first
        // one fires the callback.
        dismissCallback?.invoke()
        dismissCallback = null
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
        dismissCallback = null
    }
    fun updateState(state: NfcState) {
        // Each call starts its own coroutine, which waits until the fragment is resumed; calls are
        // not queued against one another.
        lifecycleScope.launchWhenResumed {
            when (state) {
                NfcState.READY -> {
                    // Null or any value other than "middle" or "bottom" falls through to the top
                    // animation.
                    when(aniPosition) {
                        "middle" -> viewDataBinding.animationView.setAnimation(R.raw.anim_scan_middle)
                        "bottom" -> viewDataBinding.animationView.setAnimation(R.raw.anim_scan_bottom)
                        else -> viewDataBinding.animationView.setAnimation(R.raw.anim_scan_top)
                    }
                    viewDataBinding.tvTitle.text = getText(R.string.kyc_nfc_ready_scan_title)
                    // Read from the companion, so a value set for an earlier sheet still applies
                    // here.
                    if(chipPosition != null) {
                        val fullText =
                            "Đặt ngang CCCD, chạm sát phần chip đồng vào ${chipPosition!!.lowercase()} của mặt sau."
                        val spannable = SpannableStringBuilder(fullText)
                        // The chip position starts right after the 44-character prefix
                        val boldStart = 44
                        // The bold range covers as many characters as chipPosition has, so a
                        // 6-character value bolds offsets 44 to 50.
                        val boldEnd = boldStart + chipPosition!!.length
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            boldStart,
                            boldEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        viewDataBinding.tvDescription.text = spannable
                    } else {
                        viewDataBinding.tvDescription.text = getText(R.string.kyc_nfc_ready_scan_description)
                    }
                    viewDataBinding.apply {
                        // Resetting to 0 hides the progress bar so the next scan starts empty.
                        nfcProgressBar.visibility = View.GONE
                        nfcProgressBar.progress = 0
                    }
                }

                NfcState.CONNECTING -> {
                    viewDataBinding.apply {
                        tvTitle.text = getText(R.string.kyc_nfc_scaning_title)
                        tvDescription.text = getText(R.string.kyc_nfc_scaning_description)
                        nfcProgressBar.visibility = View.VISIBLE
                        // Progress moves from 25 to 100 in fixed steps across CONNECTING, READING,
                        // ENCODING and SUCCESS.
                        nfcProgressBar.progress = 25
                    }

                }

                NfcState.READING -> {
                    viewDataBinding.apply {
                        tvTitle.text = getText(R.string.kyc_nfc_scaning_title)
                        tvDescription.text = getText(R.string.kyc_nfc_scaning_description)
                        nfcProgressBar.visibility = View.VISIBLE
                        // The bar shows its earlier value for one second, then goes to 50, then to
                        // 75 after another second; these delays suspend this coroutine only.
                        delay(1000)
                        nfcProgressBar.progress = 50
                        delay(1000)
                        nfcProgressBar.progress = 75
                    }

                }

                NfcState.ENCODING -> {
                    viewDataBinding.apply {
                        tvTitle.text = getText(R.string.kyc_nfc_scaning_title)
                        tvDescription.text = getText(R.string.kyc_nfc_scaning_description)
                        nfcProgressBar.visibility = View.VISIBLE
                        nfcProgressBar.progress = 75
                    }
                }

                NfcState.SUCCESS -> {
                    // Replaces the scan animation and starts it, because the success animation is
                    // not set anywhere else.
                    viewDataBinding.animationView.setAnimation(R.raw.anim_successful)
                    viewDataBinding.animationView.playAnimation()
                    viewDataBinding.apply {
                        tvTitle.text = getText(R.string.kyc_nfc_scan_success_tittle)
                        tvDescription.text = getText(R.string.kyc_nfc_scan_success_description)
                        btnBottom.text = getText(R.string.kyc_nfc_btn_bottom)
                        // With rlBottom hidden, the user cannot close the sheet from this state;
                        // only code can dismiss it.
                        rlBottom.visibility = View.GONE
                        nfcProgressBar.progress = 100
                        nfcProgressBar.visibility = View.GONE
                    }

                }

                else -> {
                }
            }
        }
    }

    companion object {
        const val TAG = "NFCBottomSheet"
        /**
         * A mutable static shared by all instances; null selects the stock description string at
         * READY.
         */
        var chipPosition: String? = null
        /**
         * Defaults to "top", which picks the top scan animation.
         */
        var aniPosition: String ? = "top"

        /**
         * The optional callback runs once when the sheet is canceled or dismissed.
         */
        fun newInstance(onDismiss: (() -> Unit)? = null): NFCBottomSheet {
            val sheet = NFCBottomSheet()
            sheet.dismissCallback = onDismiss
            return sheet
        }
    }
}
