/*
 * Previews the card side held in DataHolder.cardBitmap and passes the user's choice to
 * CardPreviewViewModel. Recapture navigates back to card capture. Use passes the bitmap, the side
 * and the card type taken from the nav argument to useImage. After that the fragment only reacts
 * to the view model's one-shot events: a finished UI-only step or normal flow is reported to the
 * host activity, a move event picks the next screen, and a message opens the error sheet. The side
 * shown depends on the config in UI-only sessions, and otherwise on whether the shared
 * MainViewModel already holds a front card id.
 */
package com.jalrolix.ekyc.ui.card.card_preview

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalrolix.ekyc.BR
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.base.ui.BaseFragment
import com.jalrolix.ekyc.databinding.KycFragmentCardPreviewBinding
import com.jalrolix.ekyc.native_.model.CardObject
import com.jalrolix.ekyc.ui.result_popup.ImageErrorBottomSheet
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.extension.isAdvancedMode
import com.jalrolix.ekyc.utils.extension.setOnSingleClickListener
import javax.inject.Inject
import viettel.ekyc.nfc.request.EkycConfig

/** Shows the captured card side; "use" uploads it, "recapture" goes back to the camera. */
internal class CardPreviewFragment : BaseFragment<KycFragmentCardPreviewBinding, CardPreviewViewModel>() {

    /**
     * Read by isBack and handleMoveEvent, so it must be injected before initComponents runs;
     * reading a lateinit before that throws.
     */
    @Inject
    internal lateinit var config: EkycConfig

    private val viewModelLazy = viewModels<CardPreviewViewModel> { viewModelFactory }
    private val args: CardPreviewFragmentArgs by navArgs()

    override val bindingVariable: Int get() = BR.viewModel
    override val layoutId: Int get() = R.layout.kyc_fragment_card_preview
    override val viewModel: CardPreviewViewModel get() = viewModelLazy.value

    /**
     * It is the back side when a UI-only session asks for ID_CARD_BACK, or when a normal session
     * already holds frontCardId, which the view model sets after an accepted non-passport front.
     * For example, a normal session with frontCardId null previews the front.
     */
    private val isBack: Boolean
        get() = (config.sdkType.isUIOnly() && config.uiFlowType == EkycConfig.UiFlowType.ID_CARD_BACK) ||
            (!config.sdkType.isUIOnly() && mainViewModel.frontCardId != null)

    override fun initComponents() {
        viewModel.setSide(isBack)
        // The bitmap is read once, and that same reference is both shown and uploaded. If it is
        // null, the use button does nothing.
        val bitmap = DataHolder.cardBitmap
        viewDataBinding.ivCard.setImageBitmap(bitmap)
        viewDataBinding.ivClose.setOnSingleClickListener { mainActivity?.onCancelled() }
        viewDataBinding.btnRecapture.setOnSingleClickListener {
            findNavController().navigate(CardPreviewFragmentDirections.kycActionKycCardpreviewfragmentToKycCardcapturefragment())
        }
        viewDataBinding.btnUseImage.setOnSingleClickListener {
            bitmap?.let { viewModel.useImage(mainViewModel, it, isBack, cardType()) }
        }
        viewModel.eventLiveData.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let { mainActivity?.onUIFlowDone() } }
        viewModel.normalFlowDone.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let { mainActivity?.onNormalFlowDone() } }
        viewModel.moveEvent.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let { event -> handleMoveEvent(event) } }
        viewModel.message.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let { (title, msg) -> onResultTuViDecorated(title, msg) } }
    }

    /**
     * Maps each AICardType to the IdCardType of the same name. Because the when is an expression,
     * it must cover every AICardType value to compile.
     */
    private fun cardType(): EkycConfig.IdCardType = when (args.cardType) {
        CardObject.AICardType.PASSPORT -> EkycConfig.IdCardType.PASSPORT
        CardObject.AICardType.CMND -> EkycConfig.IdCardType.CMND
        CardObject.AICardType.CMQD -> EkycConfig.IdCardType.CMQD
        CardObject.AICardType.BLX -> EkycConfig.IdCardType.BLX
        CardObject.AICardType.CCCD -> EkycConfig.IdCardType.CCCD
    }

    /**
     * CARD_BACK reuses the capture action, now for the back side. FACE goes to the advanced face
     * guide with isFromStart true when advanced mode is on, and straight to face capture
     * otherwise.
     */
    fun handleMoveEvent(event: MoveEvent) {
        val directions = when (event) {
            MoveEvent.CARD_BACK -> CardPreviewFragmentDirections.kycActionKycCardpreviewfragmentToKycCardcapturefragment()
            MoveEvent.FACE ->
                if (config.isAdvancedMode()) CardPreviewFragmentDirections.kycActionKycCardpreviewfragmentToKycAdvancedfaceguidefragment(true)
                else CardPreviewFragmentDirections.kycActionKycCardpreviewfragmentToKycFacecapturefragment()
        }
        findNavController().navigate(directions)
    }

    /** A server verdict on the card: shown like any other message. */
    fun onResultTuViDecorated(title: String, message: String) {
        showMessage(title, message)
    }

    /**
     * Only one error sheet is shown at a time: while a sheet with this tag is attached, a new
     * message is dropped instead of stacked. The sheet's button callback is empty.
     */
    fun showMessage(title: String, message: String) {
        if (childFragmentManager.findFragmentByTag("ImageErrorBottomSheet") != null) return
        ImageErrorBottomSheet.newInstance(title, message, getString(R.string.kyc_close)) {}
            .show(childFragmentManager, "ImageErrorBottomSheet")
    }
}
