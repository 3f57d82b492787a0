/*
 * Connects the face preview to FacePreviewViewModel. Before anything can be verified, the view
 * model receives the shared MainViewModel and the overlay's size and hole rectangle. Verification
 * results come back as one-shot events handled by the action classes. Any error opens a single
 * sheet whose button navigates up, and a sheet restored after recreation gets the same callback
 * again.
 */
package com.jalrolix.ekyc.ui.face.face_preview

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.jalrolix.ekyc.BR
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.base.ui.BaseFragment
import com.jalrolix.ekyc.databinding.KycFragmentFacePreviewBinding
import com.jalrolix.ekyc.ui.result_popup.ImageErrorBottomSheet
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.extension.setOnSingleClickListener
import javax.inject.Inject
import viettel.ekyc.nfc.request.EkycConfig

/** Shows the face photo; "use" verifies it (FacePreviewViewModel.verifyImage), "recapture" goes back. */
internal class FacePreviewFragment : BaseFragment<KycFragmentFacePreviewBinding, FacePreviewViewModel>() {

    @Inject
    internal lateinit var config: EkycConfig

    private val viewModelLazy = viewModels<FacePreviewViewModel> { viewModelFactory }

    override val bindingVariable: Int get() = BR.viewModel
    override val layoutId: Int get() = R.layout.kyc_fragment_face_preview
    override val viewModel: FacePreviewViewModel get() = viewModelLazy.value

    override fun initComponents() {
        // Both setters run before the use button is wired, so verifyImage is never reached before
        // they are set.
        viewModel.setMainViewModel(mainViewModel)
        viewModel.setupForCroppingBitmap(viewDataBinding.overlayView.viewSize(), viewDataBinding.overlayView.holeRect())
        viewDataBinding.ivCard.setImageBitmap(DataHolder.faceBitmap)
        viewDataBinding.ivClose.setOnSingleClickListener { mainActivity?.onCancelled() }
        viewDataBinding.btnRecapture.setOnSingleClickListener { BackAction(this).invoke() }
        viewDataBinding.btnUseImage.setOnSingleClickListener { viewModel.verifyImage() }
        viewModel.uiFlowDoneEvent.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(UiFlowDoneAction(this)) }
        viewModel.normalFlowDoneEvent.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(NormalFlowDoneAction(this)) }
        viewModel.showErrorDialogEvent.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(ShowErrorDialogAction(this)) }
        (childFragmentManager.findFragmentByTag("ImageErrorBottomSheet") as? ImageErrorBottomSheet)?.onButtonClick = { back() }
    }

    /**
     * Pops this preview and returns to the previous screen.
     */
    fun back() {
        findNavController().navigateUp()
    }

    /**
     * At most one sheet is shown: while one with this tag is attached, a new error is dropped. The
     * re-record button goes back.
     */
    fun showErrorDialog(title: String, message: String) {
        if (childFragmentManager.findFragmentByTag("ImageErrorBottomSheet") != null) return
        ImageErrorBottomSheet.newInstance(title, message, getString(R.string.kyc_rerecord)) { back() }
            .show(childFragmentManager, "ImageErrorBottomSheet")
    }
}
