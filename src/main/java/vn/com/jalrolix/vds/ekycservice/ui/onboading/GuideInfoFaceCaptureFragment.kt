/*
 * Shows the guide screen before face capture and routes its continue and back taps either to the
 * shared EkycServiceViewModel or to the eKYC SDK. The first continue tap starts the service once
 * when no flow overview is due; later taps build an SDK config from the view model's ekycConfig,
 * using fallbacks, and launch face capture. Back either asks the view model for a back step or,
 * when back is not allowed, reports a failure result to the host activity and closes it. Both
 * handlers ignore taps unless loadingState holds exactly false.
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
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentGuideInfoFacePictureBinding
import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.ui.VDOEkycServiceActivity
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.com.jalrolix.vds.ekycservice.viewmodel.EkycServiceViewModel

class GuideInfoFaceCaptureFragment : BaseFragment<VdoFragmentGuideInfoFacePictureBinding, EkycServiceViewModel>(
    VdoFragmentGuideInfoFacePictureBinding::inflate,
    EkycServiceViewModel::class.java
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracking khi vào màn
        viewModel.trackingEvent("Epass_onboarding_info_portraitphoto_webview_view_info")

        binding.customButton.setText(getString(R.string.vdo_btn_start_taking_id_picture))
        binding.customButton.setOnVerifyClickListener {

            // Tracking khi click button
            viewModel.trackingEvent("Epass_onboarding_info_portraitphoto_user_button_continue")

            // Only react once loading is known to be finished
            if (viewModel.loadingState.value != false)
                // A null loadingState, before any value is set, blocks the tap just like true
                // does, so only an explicit false lets it through.
                return@setOnVerifyClickListener

            // isFirstTimeStartEkyc is cleared right after startEkycService, so this branch runs at
            // most once per view model. Later taps, or any tap when shouldShowFlowOverview is
            // true, go straight to startFaceCheckSdk.
            if (!viewModel.shouldShowFlowOverview && viewModel.isFirstTimeStartEkyc) {
                viewModel.startEkycService()
                viewModel.isFirstTimeStartEkyc = false
            } else {
                startFaceCheckSdk()
            }
        }
        binding.customToolbar.setTitle(R.string.vdo_toolbar_capture_face)
        binding.customToolbar.onBackClick = setOnBackClick@{
            if (viewModel.loadingState.value != false)
                return@setOnBackClick
            if (viewModel.enableBack) {
                viewModel.backStep(viewModel.submitId, BackRequest("BACK"))
            } else {
                (activity as? VDOEkycServiceActivity)?.setEkycServiceResult(
                    EkycServiceResult(
                        EkycServiceState.FAIL.code,
                        null,
                        EkycErrorState(
                            EkycErrorCode.FIRST_BACK.value,
                            ""
                        )
                    )
                )
                // If the host is not a VDOEkycServiceActivity, the safe cast skips setting the
                // result, but the activity still finishes.
                requireActivity().finish()
            }
        }
    }

    private fun startFaceCheckSdk() {
        // Both lists must be non-empty because uiFlowTypes.first() below throws on an empty list.
        // When either is missing, an ES_SDK_12 error is posted instead, and nothing is launched.
        if (viewModel.uiFlowTypes.isNullOrEmpty() || viewModel.cardTypes.isNullOrEmpty()) {
            viewModel._errorState.postValue(
                EkycErrorState(
                    EkycErrorCode.ES_SDK_12.value,
                    getString(R.string.vdo_content_output_fail)
                )
            )
        } else {
            // Each value falls back when ekycConfig or advancedLivenessConf is null. For example,
            // a null config gives 30 and 30 degree angles, a retake limit of 4 and a duration of
            // 45.
            val faceAdvancedLivenessConfig = AdvancedLivenessConfig(
                leftAngle = viewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                rightAngle = viewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                challengeRetakeLimit = viewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
                duration = viewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45
            )
            // Only the first UI flow type is used. Without a config, image caching and video
            // saving default to true, the confirm screen is not skipped, and the ID card minimum
            // ratio is 0.6f.
            val ekycConfig = EkycConfigBuilder(
                clientCode = "",
                token = ""
            )
                .setIdCardTypes(viewModel.cardTypes.orEmpty())
                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                .isCacheImage(
                    viewModel.ekycConfig?.cacheImage ?: true
                )
                .isSaveVideo(viewModel.ekycConfig?.saveVideo ?: true)
                .setUiFlowType(viewModel.uiFlowTypes.first())
                .setShowFaceHelp(false)
                .setSkipConfirmScreen(
                    viewModel.ekycConfig?.skipConfirmScreen ?: false
                )
                .setFaceTitle(getString(R.string.vdo_toolbar_capture_face))
                .setAdvancedLivenessConfig(faceAdvancedLivenessConfig)
                .setIdCardMinRatio(
                    viewModel.ekycConfig?.idCardMinRatio ?: 0.6f
                )
                .build()

            // The SDK is launched on the host activity with the config built above.
            ViettelEkycSDK.startEkyc(requireActivity(), ekycConfig)
        }
    }
}
