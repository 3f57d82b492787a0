/*
 * Shows the guidance screen that comes before ID card photo capture and wires its continue and
 * back actions to the shared EkycServiceViewModel. Continue either launches the Viettel eKYC SDK
 * or, on a first run without the flow overview, asks the view model to start the service. Back
 * either asks the view model for a previous step or ends the activity with a failure result. Both
 * handlers act only when the view model's loading state is exactly false.
 */
package vn.com.jalrolix.vds.ekycservice.ui.onboading

import android.os.Bundle
import android.view.View

import com.jalrolix.ekyc.ViettelEkycSDK
import viettel.ekyc.nfc.request.AdvancedLivenessConfig
import viettel.ekyc.nfc.request.EkycConfig
import viettel.ekyc.nfc.request.EkycConfigBuilder

import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.base.BaseFragment
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentGuideInfoIdentityPictureBinding
import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.com.jalrolix.vds.ekycservice.viewmodel.EkycServiceViewModel

class GuideInfoIdentityPictureFragment  : BaseFragment<VdoFragmentGuideInfoIdentityPictureBinding, EkycServiceViewModel>(
    VdoFragmentGuideInfoIdentityPictureBinding::inflate, EkycServiceViewModel::class.java) {

    companion object {
        const val TAG = "guide_info_identity_picture_fragment"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackingEvent("Epass_onboarding_view_photoofidcard_webview_view_info")
        binding.customButton.setText(getString(R.string.vdo_btn_start_taking_id_picture))
        binding.customButton.setOnVerifyClickListener {
            viewModel.trackingEvent("Epass_onboarding_view_photoofidcard_user_button_continue")
            // A null loading state blocks the tap just like true does; only an explicit false lets
            // it through.
            if(viewModel.loadingState.value == false){
                // The first tap without the overview flag starts the service and clears the
                // first-time flag, so any later tap goes straight to the SDK.
                if (viewModel.shouldShowFlowOverview || !viewModel.isFirstTimeStartEkyc) {
                    startIdentitySdk()
                }else {
                    viewModel.startEkycService()
                    viewModel.isFirstTimeStartEkyc = false
                }
            }
        }

        binding.customToolbar.apply {
            setTitle(R.string.vdo_toolbar_cccd_take_picture)
            onBackClick = {
                if(viewModel.loadingState.value == false) {
                    // With back disabled, the host activity gets a FAIL result carrying the
                    // FIRST_BACK code and an empty message. If the activity is not a
                    // VDOEkycServiceActivity, no result is set, but the activity still finishes.
                    if (viewModel.enableBack) {
                        // The current submitId is sent together with a BackRequest of "BACK".
                        viewModel.backStep(viewModel.submitId, BackRequest("BACK"))
                    } else {
                        (activity as? VDOEkycServiceActivity)?.setEkycServiceResult(
                            EkycServiceResult(
                                EkycServiceState.FAIL.code,
                                null,
                                EkycErrorState(
                                    EkycErrorCode.FIRST_BACK.value,
                                    message = ""
                                )
                            )
                        )
                        requireActivity().finish()
                    }
                }
            }
            onMenuClick = {

            }
        }
    }
    private fun startIdentitySdk() {
        // Only the first entry of uiFlowTypes decides the SDK flow; a null or empty list posts
        // ES_SDK_12 instead of launching.
        if(!viewModel.uiFlowTypes.isNullOrEmpty()) {
            if(viewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_BACK ){
                // This edits the shared cardTypes list in the view model, so the removal outlasts
                // this call. The SDK config below still requests only CCCD.
                viewModel.cardTypes.removeIf { cardType -> cardType == EkycConfig.IdCardType.PASSPORT }
                viewModel.cardTypes.removeIf { cardType -> cardType == EkycConfig.IdCardType.BLX }
            }
            // Each missing value falls back on its own. For example, a config with only duration
            // 60 gives angles 30 and 30, duration 60 and retake limit 4.
            val livenessConf = AdvancedLivenessConfig(
                leftAngle = viewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                rightAngle  = viewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                duration = viewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45,
                challengeRetakeLimit = viewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4
            )
            // The SDK runs in UI_ONLY mode with MRZ enabled and card help hidden. The confirm
            // screen is shown unless the config sets skipConfirmScreen.
            val ekycConfig = EkycConfigBuilder(
                clientCode = "",
                token = ""
            )
                .setIdCardTypes(mutableListOf(EkycConfig.IdCardType.CCCD))
                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                .setUiFlowType(viewModel.uiFlowTypes.first())
                .setAdvancedLivenessConfig(livenessConf)
                .setSkipConfirmScreen(viewModel.ekycConfig?.skipConfirmScreen ?: false)
                .setIsEnableMRZ(true)
                .setShowCardHelp(false)
                .build()
            ViettelEkycSDK.startEkyc(requireActivity(), ekycConfig = ekycConfig)

        }else {
            // postValue delivers the error to observers asynchronously on the main thread.
            viewModel._errorState.postValue(
                EkycErrorState(
                    EkycErrorCode.ES_SDK_12.value,
                    getString(R.string.vdo_content_output_fail)
                )
            )
        }
    }
}
