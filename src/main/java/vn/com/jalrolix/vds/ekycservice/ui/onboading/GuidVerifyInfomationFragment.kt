/*
 * Onboarding screen shown before eKYC starts. It logs a view event on creation. The continue
 * button logs a second event and asks the shared view model to start the eKYC service. The toolbar
 * menu is hidden and has an empty click handler. Back goes one step back through the view model.
 * If the view model does not allow going back, the screen reports a FIRST_BACK failure with an
 * empty message to the host activity and then closes it.
 */
package vn.com.jalrolix.vds.ekycservice.ui.onboading

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import vn.com.jalrolix.vds.ekycservice.base.BaseFragment
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentGuidInfoVerifyBinding
import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.com.jalrolix.vds.ekycservice.viewmodel.EkycServiceViewModel

class GuidVerifyInfomationFragment :
    BaseFragment<VdoFragmentGuidInfoVerifyBinding, EkycServiceViewModel>(
        VdoFragmentGuidInfoVerifyBinding::inflate, EkycServiceViewModel::class.java
    ) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.trackingEvent("Epass_onboarding_view_info_webview_view_info")

        binding.customButton.setOnVerifyClickListener {
            viewModel.trackingEvent("Epass_onboarding_view_info_user_button_continue")
            viewModel.startEkycService()
        }
        binding.customToolbar.apply {
            hideMenu()
            onBackClick = {
                if (viewModel.enableBack) {
                    // Sends the view model's current submitId with a fixed BACK request.
                    viewModel.backStep(viewModel.submitId, BackRequest("BACK"))
                } else {
                    (activity as? VDOEkycServiceActivity)?.setEkycServiceResult(
                        EkycServiceResult(
                            EkycServiceState.FAIL.code, null, EkycErrorState(
                                EkycErrorCode.FIRST_BACK.value, ""
                            )
                        )
                    )
                    requireActivity().finish()
                }
            }
            onMenuClick = { }
        }
    }

    private fun goToNfcSettings() {
        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
        startActivity(intent)
    }
}
