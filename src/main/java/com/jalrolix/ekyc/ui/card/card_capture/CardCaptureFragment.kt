/*
 * Frames arrive in onPreviewFrame, which keeps the newest one, maps the overlay hole into preview
 * coordinates, reports stability to the view model and may call capture. capture is also reached
 * from the capture button, the MRZ timeout and a successful MRZ read, and the captured flag lets
 * only the first call through. On the back side with MRZ on, readingMrz holds capture back and
 * feeds frames to the text recognizer one at a time. A successful capture stores the images and
 * MRZ in DataHolder and navigates to the preview with a card type taken from the config.
 */
package com.jalrolix.ekyc.ui.card.card_capture

import android.graphics.RectF
import android.hardware.Camera
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.jalrolix.ekyc.BR
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.ViettelEkycSDK
import com.jalrolix.ekyc.base.ui.camera.BaseCameraFragment
import com.jalrolix.ekyc.data.model.MRZData
import com.jalrolix.ekyc.databinding.KycFragmentCardCaptureBinding
import com.jalrolix.ekyc.libs.mrz.MrzParser
import com.jalrolix.ekyc.libs.mrz.types.MrzDate
import com.jalrolix.ekyc.libs.mrz.types.MrzFormat
import com.jalrolix.ekyc.native_.model.CardObject
import com.jalrolix.ekyc.tracking.EventAction
import com.jalrolix.ekyc.tracking.EventName
import com.jalrolix.ekyc.tracking.EventSrc
import com.jalrolix.ekyc.tracking.ObjectType
import com.jalrolix.ekyc.ui.state.CaptureState
import com.jalrolix.ekyc.utils.CardIOUCaptureUtils
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.extension.setOnSingleClickListener
import javax.inject.Inject
import viettel.ekyc.nfc.request.EkycConfig

/**
 * Films the card through the back camera. The card must sit in the frame; once it holds still
 * (CardIOUCaptureUtils) the frame is taken (auto capture) or the capture button takes it. The image
 * cropped to the frame goes to the card preview. With MRZ reading on, the back is taken once the
 * text recognizer has read a valid MRZ from a frame (kept in DataHolder.mrzData), or without one
 * when none is read within MRZ_TIMEOUT_MS of the first try.
 */
class CardCaptureFragment : BaseCameraFragment<KycFragmentCardCaptureBinding, CardCaptureViewModel>() {

    @Inject
    internal lateinit var config: EkycConfig

    private val viewModelLazy = viewModels<CardCaptureViewModel> { viewModelFactory }
    private var lastFrame: ByteArray? = null
    /**
     * Set by the first capture that makes a bitmap; until initComponents clears it, frames and
     * capture calls are ignored.
     */
    private var captured = false
    private var mrzData: MRZData? = null
    private var mrzStarted = false
    private var mrzTimedOut = false
    /**
     * True while one recognizer call runs; the complete listener clears it after success or
     * failure.
     */
    private var mrzReading = false
    private val mrzTimeout = Runnable {
        if (captured || !isResumed) return@Runnable
        // With this set, readingMrz stops holding capture back, so the last frame is taken without
        // MRZ.
        mrzTimedOut = true
        track(EventName.CARD_CAPTURE_MRZ_TIMEOUT, false)
        lastFrame?.let { capture(it) }
    }

    override val bindingVariable: Int get() = BR.viewModel
    override val layoutId: Int get() = R.layout.kyc_fragment_card_capture
    override val viewModel: CardCaptureViewModel get() = viewModelLazy.value

    override fun initComponents() {
        // Back side when the UI-only flow asks for the back, or in the full flow once the front
        // card has an id.
        viewModel.setSide(
            (config.sdkType.isUIOnly() && config.uiFlowType == EkycConfig.UiFlowType.ID_CARD_BACK) ||
                (!config.sdkType.isUIOnly() && mainViewModel.frontCardId != null)
        )
        viewDataBinding.tvCameraGuide.setCardSide(viewModel.displayCardSide.value)
        viewDataBinding.ivClose.setOnSingleClickListener { mainActivity?.onCancelled() }
        viewDataBinding.lnCamera.setOnSingleClickListener { lastFrame?.let { capture(it) } }
        CardIOUCaptureUtils.reset()
        captured = false
        mrzData = null
        mrzStarted = false
        mrzTimedOut = false
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (data == null || captured || !isResumed) return
        lastFrame = data
        val size = camera?.parameters?.previewSize ?: return
        // No card detector is bundled: the card is taken to fill the guide frame of the preview.
        val hole = viewDataBinding.overlayView.holeRect()
        val view = viewDataBinding.overlayView.viewSize()
        // Scales the hole by preview/view size per axis, e.g. left 100 in a 1080-wide view with a
        // 1920-wide preview gives 177.8.
        val box = RectF(
            hole.left * size.width / view.width.toFloat(), hole.top * size.height / view.height.toFloat(),
            hole.right * size.width / view.width.toFloat(), hole.bottom * size.height / view.height.toFloat()
        )
        val stable = CardIOUCaptureUtils.checkValidFrame(box)
        viewModel.setCardState(if (stable) CaptureState.VALID else CaptureState.UNKNOWN)
        if (stable && viewModel.autoCapture.value == true) capture(data)
    }

    private fun capture(frame: ByteArray) {
        if (captured || readingMrz(frame)) return
        // null (no camera or a short buffer) leaves captured false, so a later frame can try
        // again.
        val bitmap = frameToBitmap(frame, camera) ?: return
        captured = true
        // Writes null when no MRZ was read, replacing any earlier value.
        DataHolder.mrzData = mrzData
        val cropped = viewDataBinding.overlayView.cropBitmapToHole(bitmap)
        DataHolder.cardBitmap = cropped
        if (viewModel.isBackSide) DataHolder.localBackCardFullImage = bitmap else DataHolder.localFrontCardFullImage = bitmap
        // Uses the first accepted type; an empty list or CCCD gives CCCD.
        val type = when (config.idCardTypes.firstOrNull()) {
            EkycConfig.IdCardType.PASSPORT -> CardObject.AICardType.PASSPORT
            EkycConfig.IdCardType.CMND -> CardObject.AICardType.CMND
            EkycConfig.IdCardType.CMQD -> CardObject.AICardType.CMQD
            EkycConfig.IdCardType.BLX -> CardObject.AICardType.BLX
            else -> CardObject.AICardType.CCCD
        }
        findNavController().navigate(CardCaptureFragmentDirections.kycActionKycCardcapturefragmentToKycCardpreviewfragment(type))
    }

    /** True while the back waits for its MRZ: the frame goes to the text recognizer if it is free. */
    private fun readingMrz(frame: ByteArray): Boolean {
        // No waiting when MRZ is off, on the front side, after a successful read or after the
        // timeout.
        if (!config.isEnableMRZ || !viewModel.isBackSide || mrzData != null || mrzTimedOut) return false
        if (!mrzStarted) {
            mrzStarted = true
            // The timeout counts from the first capture attempt, not from screen start; posting on
            // the root lets removeCallbacks find it.
            viewDataBinding.root.postDelayed(mrzTimeout, MRZ_TIMEOUT_MS)
        }
        val size = camera?.parameters?.previewSize
        // A busy recognizer drops this frame but still holds capture back.
        if (mrzReading || size == null) return true
        mrzReading = true
        val metadata = FirebaseVisionImageMetadata.Builder().setWidth(size.width).setHeight(size.height)
            .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21).build()
        FirebaseVision.getInstance().onDeviceTextRecognizer.processImage(FirebaseVisionImage.fromByteArray(frame, metadata))
            .addOnSuccessListener { text ->
                mrzData = runCatching { parseMrz(text) }.getOrNull()
                track(if (mrzData != null) EventName.CARD_CAPTURE_MRZ_SUCCESS else EventName.CARD_CAPTURE_MRZ_PROCESS, mrzData != null)
                if (mrzData != null && isResumed) {
                    viewDataBinding.root.removeCallbacks(mrzTimeout)
                    // Re-enters capture with the frame that was read; readingMrz now returns false
                    // because mrzData is set.
                    capture(frame)
                }
            }
            .addOnCompleteListener { mrzReading = false }
        return true
    }

    /** The last three lines read that look like MRZ rows (TD1, 3 x 30), when their check digits hold. */
    private fun parseMrz(text: FirebaseVisionText): MRZData? {
        val format = MrzFormat.MRTD_TD1
        // Keeps lines that, without spaces, are exactly 30 characters of filler, digits and
        // capitals.
        val rows = text.textBlocks.flatMap { it.lines }.map { it.text.replace(" ", "") }
            .filter { row -> row.length == format.columns && row.all { it == MrzParser.FILLER || it in '0'..'9' || it in 'A'..'Z' } }
        if (rows.size < format.rows) return null
        // With more candidates the last three are used, e.g. rows 2, 3 and 4 of five.
        val record = MrzParser.parseToMrtdTd1(rows.takeLast(format.rows).joinToString("\n"))
        if (!record.isValid) return null
        // E.g. year 95, month 3, day 7 gives 950307.
        fun MrzDate.raw() = "%02d%02d%02d".format(year, month, day)
        return MRZData(
            format = format.name, documentType = record.code, countryCode = record.issuingCountry,
            surnames = record.surname, givenNames = record.givenNames, documentNumber = record.documentNumber,
            nationalityCountryCode = record.nationality, birthdate = record.dateOfBirth.raw(),
            sex = record.sex.mrz.toString(), expiryDate = record.expirationDate.raw(), optionalData = record.optional
        )
    }

    private fun track(name: String, status: Boolean) {
        // No event is sent when the host set no tracker.
        ViettelEkycSDK.tracker?.createEventAndTrack(name, EventSrc.SYSTEM, ObjectType.LOG, EventAction.RECORD, mapOf("status" to status))
    }

    companion object {
        const val MRZ_TIMEOUT_MS = 5_000L
    }
}
