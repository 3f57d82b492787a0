/*
 * Shows the guide screen shown before pictures of the ID card are taken, and passes the continue
 * and back actions to the shared EkycServiceViewModel. Taps are dropped unless loading is known to
 * be false. The first continue may start the eKYC service, and later ones start the QR scan. Back
 * either steps the flow back or finishes the activity with a failure result.
 */
package vn.com.jalrolix.vds.ekycservice.ui.onboading

import android.os.Bundle
import android.view.View
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.base.BaseFragment
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentQrBinding
import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.com.jalrolix.vds.ekycservice.viewmodel.EkycServiceViewModel

class VDOGuideQRFragment : BaseFragment<VdoFragmentQrBinding, EkycServiceViewModel>(
    VdoFragmentQrBinding::inflate,
    EkycServiceViewModel::class.java
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackingEvent("Epass_ekyc_QR_miniapp")
        binding.customButton.setText(getString(R.string.vdo_btn_start_taking_id_picture))
        binding.customButton.setOnVerifyClickListener {
            // Null counts as loading here, so only an explicit false lets the click through.
            if (viewModel.loadingState.value != false) {
                // Ignore while loading
                return@setOnVerifyClickListener
            }
            // Only the first click with no flow overview starts the eKYC service. The flag is then
            // cleared, so later clicks go to startScanQR.
            if (!viewModel.shouldShowFlowOverview && viewModel.isFirstTimeStartEkyc) {
                this@VDOGuideQRFragment.viewModel.startEkycService()
                this@VDOGuideQRFragment.viewModel.isFirstTimeStartEkyc = false
            } else {
                this@VDOGuideQRFragment.viewModel.startScanQR()
            }
        }
        binding.customToolbar.apply {
            setTitle(R.string.vdo_toolbar_cccd_take_picture)
            onBackClick = setOnBackClick@{
                if (this@VDOGuideQRFragment.viewModel.loadingState.value != false) {
                    // Ignore while loading
                    return@setOnBackClick
                }
                // Without back enabled, a FAIL result with FIRST_BACK is set only when the host is
                // a VDOEkycServiceActivity, and the activity is finished either way.
                if (this@VDOGuideQRFragment.viewModel.enableBack) {
                    this@VDOGuideQRFragment.viewModel.backStep(
                        this@VDOGuideQRFragment.viewModel.submitId,
                        BackRequest("BACK")
                    )
                } else {
                    (this@VDOGuideQRFragment.activity as? VDOEkycServiceActivity)?.setEkycServiceResult(
                        EkycServiceResult(
                            EkycServiceState.FAIL.code,
                            null,
                            EkycErrorState(EkycErrorCode.FIRST_BACK.value, "")
                        )
                    )
                    requireActivity().finish()
                }
            }
            onMenuClick = { }
        }
    }
}
