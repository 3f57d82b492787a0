/*
 * Turns an accepted card image into session state through one coroutine started by useImage. Its
 * outcome reaches the fragment only through the four SingleHandlerEvent LiveData fields, which are
 * set from viewModelScope on the main thread. Values that later steps need are written to the
 * shared MainViewModel and to DataHolder, which is how the back-side pass finds the front id.
 * displayCardSide holds no value until setSide runs.
 */
package com.jalrolix.ekyc.ui.card.card_preview

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalrolix.ekyc.base.ui.BaseViewModel
import com.jalrolix.ekyc.base.ui.SingleHandlerEvent
import com.jalrolix.ekyc.data.IDataManager
import com.jalrolix.ekyc.data.network.model.response.IdCardFullData
import com.jalrolix.ekyc.data.network.model.response.UploadFileResponse
import com.jalrolix.ekyc.ui.main.MainViewModel
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.FileUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import viettel.ekyc.nfc.request.EkycConfig

/**
 * Uploads the captured card side. UI-only: the image id (or the local image) is the result.
 * Normal: the front is kept and the back is asked for (a passport has one side), then
 * idcard_full checks both; a failed check shows the server's message.
 */
internal class CardPreviewViewModel @Inject constructor(
    private val dataManager: IDataManager,
    private val config: EkycConfig,
    private val context: Context
) : BaseViewModel() {

    /** Fires when a UI-only step is done. */
    val eventLiveData: MutableLiveData<SingleHandlerEvent<Unit>> = MutableLiveData()
    /**
     * The next screen in a normal session: CARD_BACK after a non-passport front, or FACE after a
     * passed check when the flow type is not ID_CARD_FULL.
     */
    val moveEvent: MutableLiveData<SingleHandlerEvent<MoveEvent>> = MutableLiveData()
    /**
     * Fires instead of moveEvent when the card check passed and the flow type is ID_CARD_FULL.
     */
    val normalFlowDone: MutableLiveData<SingleHandlerEvent<Unit>> = MutableLiveData()
    /**
     * A (title, message) pair for the error sheet, set on a failed upload or a failed card check.
     */
    val message: MutableLiveData<SingleHandlerEvent<Pair<String, String>>> = MutableLiveData()

    /**
     * Accepted type names joined by a comma and a space, so [CCCD, PASSPORT] gives "CCCD,
     * PASSPORT" and an empty list gives an empty string.
     */
    val displayAcceptedCardTypes: LiveData<String> = MutableLiveData(config.idCardTypes.joinToString(", ") { it.name })
    val showHelp: LiveData<Boolean> = MutableLiveData(config.showCardHelp)
    private val _displayCardSide = MutableLiveData<String>()
    val displayCardSide: LiveData<String> = _displayCardSide

    fun setSide(isBack: Boolean) {
        _displayCardSide.value = if (isBack) "Mặt sau" else "Mặt trước"
    }

    fun useImage(mainViewModel: MainViewModel, bitmap: Bitmap, isBack: Boolean, cardType: EkycConfig.IdCardType) {
        viewModelScope.launch {
            showLoading()
            try {
                // In UI-only mode without image ids nothing is uploaded. The current side's full
                // image and the bitmap go to DataHolder for onUIFlowDone to return.
                if (config.sdkType.isUIOnly() && config.isImageId.not()) {
                    DataHolder.uiFlowLocalFullImage = if (isBack) DataHolder.localBackCardFullImage else DataHolder.localFrontCardFullImage
                    DataHolder.uiFlowLocalUploadImage = bitmap
                    eventLiveData.value = SingleHandlerEvent(Unit)
                    return@launch
                }
                // The bitmap is written to a new file only for the upload. The file is deleted
                // once uploadFile returns, before its result is checked.
                val file = FileUtils.createNewImageFile(context)
                FileUtils.bitmapToFile(bitmap, file)
                val upload = dataManager.uploadFile(file, if (isBack) LabelPose.Back.value else LabelPose.Front.value)
                file.delete()
                if (upload.isFailure()) {
                    message.value = SingleHandlerEvent("Ảnh không hợp lệ" to getMessageFromException(upload.exception()))
                    return@launch
                }
                // The success value is cast to UploadFileResponse, and its id names this image in
                // later calls.
                val id = (upload.get() as UploadFileResponse).id
                if (config.sdkType.isUIOnly()) {
                    mainViewModel.uiFlowImageId = id
                    eventLiveData.value = SingleHandlerEvent(Unit)
                    return@launch
                }
                if (isBack) DataHolder.localBackIdCardUploadImage = bitmap else DataHolder.localFrontIdCardUploadImage = bitmap
                // A non-passport front is only stored: its id waits in frontCardId and the user is
                // sent to capture the back. A passport front, or any back, goes on to the check.
                if (!isBack && cardType != EkycConfig.IdCardType.PASSPORT) {
                    mainViewModel.frontCardId = id
                    moveEvent.value = SingleHandlerEvent(MoveEvent.CARD_BACK)
                    return@launch
                }
                // The !! depends on a front having been accepted earlier in this session. In
                // normal mode that same condition is what makes isBack true.
                val frontId = if (isBack) mainViewModel.frontCardId!! else id
                // The card type is sent lowercased, so CCCD is sent as "cccd". The back id is null
                // for a passport front.
                val check = dataManager.checkIdCardFull(
                    frontId, if (isBack) id else null, cardType.name.lowercase(),
                    config.isCardQualityCheck, config.isCardSpoofCheck
                )
                // A failed call and a failed verdict share one message. The server's message is
                // used when present; otherwise the exception's message is used.
                val data = if (check.isFailure()) null else check.get() as IdCardFullData
                if (data == null || data.isFailed()) {
                    message.value = SingleHandlerEvent(
                        "Giấy tờ không hợp lệ" to (data?.message ?: getMessageFromException(check.exception()))
                    )
                    return@launch
                }
                // Only a passed check commits the ids and the data to MainViewModel. backCardId
                // becomes null for a passport.
                mainViewModel.frontCardId = frontId
                mainViewModel.backCardId = if (isBack) id else null
                mainViewModel.idCardFullData = data
                if (config.flowType == EkycConfig.FlowType.ID_CARD_FULL) {
                    normalFlowDone.value = SingleHandlerEvent(Unit)
                } else {
                    moveEvent.value = SingleHandlerEvent(MoveEvent.FACE)
                }
            } finally {
                // Also runs on every return@launch, so each early exit hides the loader too.
                hideLoading()
            }
        }
    }
}
