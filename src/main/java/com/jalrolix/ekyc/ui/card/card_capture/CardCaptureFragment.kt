package com.jalrolix.ekyc.ui.card.card_capture

import android.graphics.RectF
import android.hardware.Camera
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.jalrolix.ekyc.BR
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.base.ui.camera.BaseCameraFragment
import com.jalrolix.ekyc.databinding.KycFragmentCardCaptureBinding
import com.jalrolix.ekyc.native_.model.CardObject
import com.jalrolix.ekyc.ui.state.CaptureState
import com.jalrolix.ekyc.utils.CardIOUCaptureUtils
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.extension.setOnSingleClickListener
import javax.inject.Inject
import viettel.ekyc.nfc.request.EkycConfig

/**
 * Films the card through the back camera. The card must sit in the frame; once it holds still
 * (CardIOUCaptureUtils) the frame is taken (auto capture) or the capture button takes it. The image
 * cropped to the frame goes to the card preview.
 */
class CardCaptureFragment : BaseCameraFragment<KycFragmentCardCaptureBinding, CardCaptureViewModel>() {

    @Inject
    internal lateinit var config: EkycConfig

    private val viewModelLazy = viewModels<CardCaptureViewModel> { viewModelFactory }
    private var lastFrame: ByteArray? = null
    private var captured = false

    override val bindingVariable: Int get() = BR.viewModel
    override val layoutId: Int get() = R.layout.kyc_fragment_card_capture
    override val viewModel: CardCaptureViewModel get() = viewModelLazy.value

    override fun initComponents() {
        viewModel.setSide(
            (config.sdkType.isUIOnly() && config.uiFlowType == EkycConfig.UiFlowType.ID_CARD_BACK) ||
                (!config.sdkType.isUIOnly() && mainViewModel.frontCardId != null)
        )
        viewDataBinding.tvCameraGuide.setCardSide(viewModel.displayCardSide.value)
        viewDataBinding.ivClose.setOnSingleClickListener { mainActivity?.onCancelled() }
        viewDataBinding.lnCamera.setOnSingleClickListener { lastFrame?.let { capture(it) } }
        CardIOUCaptureUtils.reset()
        captured = false
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (data == null || captured || !isResumed) return
        lastFrame = data
        val size = camera?.parameters?.previewSize ?: return
        // No card detector is bundled: the card is taken to fill the guide frame of the preview.
        val hole = viewDataBinding.overlayView.holeRect()
        val view = viewDataBinding.overlayView.viewSize()
        val box = RectF(
            hole.left * size.width / view.width.toFloat(), hole.top * size.height / view.height.toFloat(),
            hole.right * size.width / view.width.toFloat(), hole.bottom * size.height / view.height.toFloat()
        )
        val stable = CardIOUCaptureUtils.checkValidFrame(box)
        viewModel.setCardState(if (stable) CaptureState.VALID else CaptureState.UNKNOWN)
        if (stable && viewModel.autoCapture.value == true) capture(data)
    }

    private fun capture(frame: ByteArray) {
        if (captured) return
        val bitmap = frameToBitmap(frame, camera) ?: return
        captured = true
        val cropped = viewDataBinding.overlayView.cropBitmapToHole(bitmap)
        DataHolder.cardBitmap = cropped
        if (viewModel.isBackSide) DataHolder.localBackCardFullImage = bitmap else DataHolder.localFrontCardFullImage = bitmap
        val type = when (config.idCardTypes.firstOrNull()) {
            EkycConfig.IdCardType.PASSPORT -> CardObject.AICardType.PASSPORT
            EkycConfig.IdCardType.CMND -> CardObject.AICardType.CMND
            EkycConfig.IdCardType.CMQD -> CardObject.AICardType.CMQD
            EkycConfig.IdCardType.BLX -> CardObject.AICardType.BLX
            else -> CardObject.AICardType.CCCD
        }
        findNavController().navigate(CardCaptureFragmentDirections.kycActionKycCardcapturefragmentToKycCardpreviewfragment(type))
    }
}
