/*
 * Shows the guide screen shown before the ID card chip is read over NFC, and passes the user's
 * actions to the shared EkycServiceViewModel. The continue button, the toolbar back button and the
 * tappable guide link are all wired in onViewCreated. Each of these actions is dropped unless the
 * view model's loading state is known to be false. Continue either starts the eKYC service once
 * or, on later taps, starts the chip tap step. Back either steps the flow back or ends the
 * activity with a failure result.
 */
package vn.com.jalrolix.vds.ekycservice.ui.onboading

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.base.BaseFragment
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentGuideInfoNfcIdScanBinding
import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.com.jalrolix.vds.ekycservice.util.setSpan
import vn.com.jalrolix.vds.ekycservice.viewmodel.EkycServiceViewModel

class GuideInfoNfcIdFragment :
    BaseFragment<VdoFragmentGuideInfoNfcIdScanBinding, EkycServiceViewModel>(
        VdoFragmentGuideInfoNfcIdScanBinding::inflate,
        EkycServiceViewModel::class.java
    ) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackingEvent("Epass_onboarding_view_tapchip_webview_view_info")
        binding.customButton.setText(getString(R.string.vdo_btn_start_nfc_scan))
        binding.customButton.setOnVerifyClickListener {
            viewModel.trackingEvent("Epass_onboarding_view_tapchip_user_button_continue")
            // A null loading state is treated the same as true, so the button only acts once
            // loading is explicitly false.
            if (viewModel.loadingState.value != false) {
                // Ignore while loading
                return@setOnVerifyClickListener
            }else  if (!viewModel.shouldShowFlowOverview && viewModel.isFirstTimeStartEkyc) {
                this@GuideInfoNfcIdFragment.viewModel.startEkycService()
                this@GuideInfoNfcIdFragment.viewModel.isFirstTimeStartEkyc = false
            } else {
                this@GuideInfoNfcIdFragment.viewModel.startTapChip()
            }
        }
        binding.customToolbar.apply {
            setTitle(R.string.vdo_toolbar_cccd_nfc)
            onBackClick = setOnBackClick@{
                if (this@GuideInfoNfcIdFragment.viewModel.loadingState.value != false) {
                    // Ignore while loading
                    return@setOnBackClick
                }
                // With back enabled, the flow steps back for the current submitId. Otherwise the
                // activity reports a FAIL result carrying FIRST_BACK and an empty message, then
                // finishes. If the host is not a VDOEkycServiceActivity, the safe cast yields null
                // and no result is set, but the activity still finishes.
                if (this@GuideInfoNfcIdFragment.viewModel.enableBack) {
                    this@GuideInfoNfcIdFragment.viewModel.backStep(
                        this@GuideInfoNfcIdFragment.viewModel.submitId,
                        BackRequest("BACK")
                    )
                } else {
                    (this@GuideInfoNfcIdFragment.activity as? VDOEkycServiceActivity)?.setEkycServiceResult(
                        EkycServiceResult(
                            EkycServiceState.FAIL.code,
                            null,
                            EkycErrorState(EkycErrorCode.FIRST_BACK.value, "")
                        )
                    )
                    requireActivity().finish()
                }
            }
            onMenuClick = {

            }
        }

        val announceText = requireActivity().resources.getString(R.string.vdo_announce_nfc_des)
        with(binding.announceNfcDetail) {
            content = Html.fromHtml(announceText, Html.FROM_HTML_MODE_LEGACY)
            setIconLeftResource(R.drawable.vdo_icon_info_ekyc_sdk_outline)
        }

        // The see-guide phrase is joined after the step text with a space so that it can be styled
        // separately.
        val textGuide1 =
            "${getString(R.string.vdo_cccd_nfc_step1)} ${getString(R.string.vdo_cccd_nfc_see_guide)}"
        // The first pass gives the see-guide phrase a click handler and red text. The second pass
        // bolds the step-1 label in the same string.
        val nfcGuide1 = textGuide1.setSpan(
            getString(R.string.vdo_cccd_nfc_see_guide),
            listOf(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        viewModel.trackingEvent("Epass_onboarding_view_tapchip_user_button_instruction")
                        // The guide is added on top of the nav host container rather than
                        // replacing its content, so this fragment stays underneath it.
                        val ekycFragment = EkycGuideScanChipFragment()
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(R.id.nav_host_fragment_sdkekyc, ekycFragment)
                            .commit()
                    }
                },
                ForegroundColorSpan(
                    ResourcesCompat.getColor(resources, R.color.red, resources.newTheme())
                ),
            )
        ).setSpan(
            getString(R.string.vdo_step_1),
            listOf(StyleSpan(Typeface.BOLD))
        )
        binding.tvGuideStep1.isClickable = true
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. Without it, the link
        // text would only show its colour.
        binding.tvGuideStep1.movementMethod = LinkMovementMethod.getInstance()
        binding.tvGuideStep1.text = nfcGuide1
    }
}
