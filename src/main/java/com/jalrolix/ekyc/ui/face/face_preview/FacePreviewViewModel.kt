/*
 * Turns a captured face image into a verification request and reports the outcome to the screen
 * through one-shot LiveData events. verifyImage picks the flow from config: the UI-SDK path with
 * the held face bitmap, the normal flow, or the advanced flow. uploadBitmap crops portrait images
 * to the window and hole given to setupForCroppingBitmap. It then stores local copies in
 * DataHolder, writes a temporary file, uploads it and deletes it. The request builders read flags
 * from EkycConfig and the front card id from config or the attached MainViewModel.
 * handleFaceFullResponse then posts either an error message or the normal-flow-done event after
 * handing the data to MainViewModel.
 */
package com.jalrolix.ekyc.ui.face.face_preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalrolix.ekyc.ViettelEkycSDK
import com.jalrolix.ekyc.base.ui.BaseViewModel
import com.jalrolix.ekyc.base.ui.SingleHandlerEvent
import com.jalrolix.ekyc.base.ui.camera.CustomSize
import com.jalrolix.ekyc.data.IDataManager
import viettel.ekyc.nfc.request.EkycConfig
import com.jalrolix.ekyc.data.network.model.request.AdvanceImageData
import com.jalrolix.ekyc.data.network.model.request.FaceFullRequest
import com.jalrolix.ekyc.data.network.model.response.BaseResponse
import com.jalrolix.ekyc.data.network.model.response.FaceFullData
import com.jalrolix.ekyc.data.network.model.response.UploadFileResponse
import com.jalrolix.ekyc.tracking.EventAction
import com.jalrolix.ekyc.tracking.EventSrc
import com.jalrolix.ekyc.tracking.ObjectType
import com.jalrolix.ekyc.ui.card.card_preview.LabelPose
import com.jalrolix.ekyc.ui.main.MainViewModel
import com.jalrolix.ekyc.utils.BitmapUtils
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.FileUtils
import com.jalrolix.ekyc.utils.Result
import com.jalrolix.ekyc.utils.checksum.DeviceUUIdUtils
import com.jalrolix.ekyc.utils.extension.isFaceFull
import com.jalrolix.ekyc.utils.extension.isKycFull
import com.jalrolix.ekyc.utils.extension.isUiSDKType
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Injected with the eKYC config, a Context used to create temporary image files, and the data
 * manager that performs uploads.
 */
internal class FacePreviewViewModel @Inject constructor(
    internal val config: EkycConfig,
    private val context: Context,
    internal val dataManager: IDataManager
) : BaseViewModel() {

    /**
     * Both lateinit fields are set only by setupForCroppingBitmap; a Portrait upload reads them,
     * so reaching it before that call throws UninitializedPropertyAccessException.
     */
    internal lateinit var windowSize: CustomSize
    internal lateinit var hole: Rect
    /**
     * Attached through setMainViewModel and released in onCleared; every use is a safe call, so
     * the card id lookup and the data hand-off are skipped while it is null.
     */
    internal var mainViewModel: MainViewModel? = null

    internal val _uiFlowDone: MutableLiveData<SingleHandlerEvent<Unit>> = MutableLiveData()
    val uiFlowDoneEvent: LiveData<SingleHandlerEvent<Unit>> = _uiFlowDone

    /**
     * Posted by handleFaceFullResponse only after the response passed the error check and its data
     * was given to MainViewModel.
     */
    private val _normalFlowDone: MutableLiveData<SingleHandlerEvent<Unit>> = MutableLiveData()
    val normalFlowDoneEvent: LiveData<SingleHandlerEvent<Unit>> = _normalFlowDone

    /**
     * Carries the text chosen by extractErrorMessage and is posted only when that text is
     * non-empty.
     */
    internal val _showErrorDialog: MutableLiveData<SingleHandlerEvent<String>> = MutableLiveData()
    val showErrorDialogEvent: LiveData<SingleHandlerEvent<String>> = _showErrorDialog

    private val _showHelp: MutableLiveData<Boolean> = MutableLiveData()
    val showHelp: LiveData<Boolean> = _showHelp

    private val _step: MutableLiveData<String> = MutableLiveData()
    val step: LiveData<String> = _step

    init {
        // Set once from config at construction; nothing in this class changes it afterwards.
        _showHelp.value = config.showIconFaceHelp
    }

    /**
     * Description
     * -- Get message from BaseResponse in case of response failed.
     * -- Get message from the exception in case of API failed.
     * -- Empty String otherwise.
     * */
    internal fun extractErrorMessage(result: Result<out BaseResponse, Throwable>): String {
        return if (result.isFailure()) {
            getMessageFromException(result.exception())
        } else {
            val response = result.get()
            if (response.isFailed()) {
                response.message
            } else {
                ""
            }
        }
    }

    /**
     * Builds the advanced-flow request: the same fields as getRequest plus the card bitmaps, with
     * both advanced flags forced true. The front card id comes from config for face-full flows and
     * from MainViewModel for kyc-full flows. It is null for any other flow, or when no
     * MainViewModel is attached.
     */
    internal fun getAdvancedRequest(image: String, fileCard: List<AdvanceImageData>): FaceFullRequest {
        val isFaceQuality = config.isFaceQuality
        val isFaceLiveness = config.isFaceLiveness
        val isSave = config.isFaceSave
        val isUpdate = config.isFaceUpdate
        val isCompare = config.isFaceSearch
        val clientCode = config.clientCode
        val frontIdCardId: String? =
            if (isFaceFull(config.flowType)) config.frontIdCardId else if (isKycFull(config.flowType)) mainViewModel?.frontCardId else null

        // A new checksum is generated each time a request is built, alongside the device UUID.
        val deviceUUID = DeviceUUIdUtils.deviceUUID
        val generateChecksum = DeviceUUIdUtils.generateChecksum()
        // FACE_SEARCH ignores the config here: it always compares and never saves or updates,
        // while every other flow type takes isCompare, isSave and isUpdate from config.
        return when (config.flowType) {
            EkycConfig.FlowType.FACE_SEARCH -> {
                FaceFullRequest(
                    clientCode = clientCode,
                    requestId = config.requestId,
                    userIdType = config.userIdType?.name?.lowercase(),
                    userId = config.userId,
                    flowType = config.flowType.name.lowercase(),
                    liveImageId = image,
                    frontImageId = frontIdCardId,
                    isFaceQuality = isFaceQuality,
                    isLiveness = isFaceLiveness,
                    isFaceSearch = true,
                    isFaceSave = false,
                    isFaceUpdate = false,
                    udid = deviceUUID,
                    checksum = generateChecksum,
                    isAdvanceLiveness = true,
                    isAdvanceFm = true,
                    advanceImageDataList = fileCard
                )
            }

            else -> {
                FaceFullRequest(
                    clientCode = clientCode,
                    requestId = config.requestId,
                    userIdType = config.userIdType?.name?.lowercase(),
                    userId = config.userId,
                    flowType = config.flowType.name.lowercase(),
                    liveImageId = image,
                    frontImageId = frontIdCardId,
                    isFaceQuality = isFaceQuality,
                    isLiveness = isFaceLiveness,
                    isFaceSearch = isCompare,
                    isFaceSave = isSave,
                    isFaceUpdate = isUpdate,
                    udid = deviceUUID,
                    checksum = generateChecksum,
                    isAdvanceLiveness = true,
                    isAdvanceFm = true,
                    advanceImageDataList = fileCard
                )
            }
        }
    }

    /**
     * Same derivation as getAdvancedRequest, but fileCard and the advanced flags are left to
     * FaceFullRequest's own defaults.
     */
    internal fun getRequest(image: String): FaceFullRequest {
        val isFaceQuality = config.isFaceQuality
        val isFaceLiveness = config.isFaceLiveness
        val isSave = config.isFaceSave
        val isUpdate = config.isFaceUpdate
        val isCompare = config.isFaceSearch
        val clientCode = config.clientCode
        val frontIdCardId: String? =
            if (isFaceFull(config.flowType)) config.frontIdCardId else if (isKycFull(config.flowType)) mainViewModel?.frontCardId else null

        val deviceUUID = DeviceUUIdUtils.deviceUUID
        val generateChecksum = DeviceUUIdUtils.generateChecksum()
        return when (config.flowType) {
            EkycConfig.FlowType.FACE_SEARCH -> {
                FaceFullRequest(
                    clientCode = clientCode,
                    requestId = config.requestId,
                    userIdType = config.userIdType?.name?.lowercase(),
                    userId = config.userId,
                    flowType = config.flowType.name.lowercase(),
                    liveImageId = image,
                    frontImageId = frontIdCardId,
                    isFaceQuality = isFaceQuality,
                    isLiveness = isFaceLiveness,
                    isFaceSearch = true,
                    isFaceSave = false,
                    isFaceUpdate = false,
                    udid = deviceUUID,
                    checksum = generateChecksum
                )
            }

            else -> {
                FaceFullRequest(
                    clientCode = clientCode,
                    requestId = config.requestId,
                    userIdType = config.userIdType?.name?.lowercase(),
                    userId = config.userId,
                    flowType = config.flowType.name.lowercase(),
                    liveImageId = image,
                    frontImageId = frontIdCardId,
                    isFaceQuality = isFaceQuality,
                    isLiveness = isFaceLiveness,
                    isFaceSearch = isCompare,
                    isFaceSave = isSave,
                    isFaceUpdate = isUpdate,
                    udid = deviceUUID,
                    checksum = generateChecksum,
                )
            }
        }
    }

    /**
     * Decides the outcome of a face call: showErrorIfFailed posts any error, and only a clean
     * result reaches MainViewModel and the done event.
     */
    internal fun handleFaceFullResponse(result: Result<out BaseResponse, Throwable>) {
        val isFailed = showErrorIfFailed(result)

        // Tracking comes before the early return so failed calls are logged too, and it runs only
        // when advanced liveness is enabled.
        if (config.isAdvancedLiveness) {
            if (isFailed) {
                val message = extractErrorMessage(result)
                trackSystemLog(false, message)
            } else {
                trackSystemLog(true)
            }
        }

        if (isFailed)
            return

        // Assumes a successful call carries FaceFullData; any other BaseResponse subtype makes
        // this cast throw ClassCastException.
        val data = result.get() as FaceFullData
        mainViewModel?.setFaceFullData(data)
        _normalFlowDone.postValue(SingleHandlerEvent(Unit))
    }

    /**
     * Fails with a bare Exception, before any file is created, when the bitmap is null or cropping
     * returns null.
     */
    internal suspend fun uploadBitmap(bitmap: Bitmap?, pose: LabelPose): Result<UploadFileResponse, Throwable> {
        return if (bitmap == null) {
            Result.failure(Exception())
        } else {
            // Only Portrait images are cropped to the hole within the window; other poses are
            // uploaded as given.
            val croppedBitmap = if (pose == LabelPose.Portrait) {
                // crop bitmap
                BitmapUtils.cropBitmap(windowSize, hole, bitmap)
            } else {
                bitmap
            } ?: return Result.failure(Exception())   // present error if bitmap is null

            // for file
            val imageFile = FileUtils.createNewImageFile(context)

            // for saving data
            if (pose == LabelPose.Portrait) {
                // Local copies are saved before the upload, so they are kept even when the upload
                // fails.
                saveLocalImage(croppedBitmap)
            }

            try {
                croppedBitmap.let { image ->
                    FileUtils.bitmapToFile(image, imageFile)
                }
                // The pose value is sent with the file so the server can tell which image this is.
                return dataManager.uploadFile(imageFile, pose.value)
            } finally {
                // The temporary file is removed once the upload ends, whatever its outcome.
                imageFile.delete()
            }
        }
    }

    /**
     * Returns true and posts the dialog when a message was extracted; failure is recognised only
     * through a non-empty message.
     */
    internal fun showErrorIfFailed(result: Result<out BaseResponse, Throwable>): Boolean {
        val message = extractErrorMessage(result)
        return if (message.isNotEmpty()) {
            _showErrorDialog.postValue(SingleHandlerEvent(message))
            true
        } else {
            false
        }

    }

    fun verifyImage() {
        // The first matching branch wins. The UI-SDK path needs DataHolder.faceBitmap and does
        // nothing without it. advancedFlow runs only when isAdvancedLiveness and
        // isAdvancedMatching are both true, and every other case goes to normalFlow.
        when {
            isUiSDKType(config) -> {
                val image = DataHolder.faceBitmap ?: return
                // Each flow runs in viewModelScope, so it is cancelled when this view model is
                // cleared.
                viewModelScope.launch {
                    uiSdkFlow(this@FacePreviewViewModel, image)
                }
            }
            !config.isAdvancedLiveness -> {
                viewModelScope.launch {
                    normalFlow(this@FacePreviewViewModel)
                }
            }
            !config.isAdvancedMatching -> {
                viewModelScope.launch {
                    normalFlow(this@FacePreviewViewModel)
                }
            }
            else -> {
                viewModelScope.launch {
                    advancedFlow(this@FacePreviewViewModel)
                }
            }
        }
    }

    /**
     * Records a system log event with a fixed photo_info value. Description is added only when
     * non-empty. For example, trackSystemLog(true) sends just photo_info and status true, while
     * trackSystemLog(false, "timeout") also sends description "timeout".
     */
    internal fun trackSystemLog(status: Boolean, description: String = "") {
        val photoInfo = "1#left_2#right"
        val data = mutableMapOf("photo_info" to photoInfo, "status" to status)
        if (description.isNotEmpty()) {
            data["description"] = description
        }
        // Nothing is recorded when the SDK returns no tracker.
        ViettelEkycSDK.tracker?.createEventAndTrack(
            "Onboarding_eKYCselfie_view_selfie_system_log_info", EventSrc.SYSTEM,
            ObjectType.LOG, EventAction.RECORD, data
        )
    }

    /**
     * UI-SDK flows keep the full image, and the cropped one only when config.isImageId is false,
     * in the uiFlow slots. Other flows always keep both in the localFace slots. The full image is
     * DataHolder.faceBitmap as it is now, which may be null.
     */
    internal fun saveLocalImage(croppedBitmap: Bitmap) {
        val image = DataHolder.faceBitmap
        if (isUiSDKType(config)) {
            DataHolder.uiFlowLocalFullImage = image
            if (!config.isImageId) {
                DataHolder.uiFlowLocalUploadImage = croppedBitmap
            }
        } else {
            DataHolder.localFaceFullImage = image
            DataHolder.localFaceUploadImage = croppedBitmap
        }
    }

    fun setMainViewModel(mainViewModel: MainViewModel) {
        this.mainViewModel = mainViewModel
    }

    /**
     * Must be called before any Portrait upload, since cropping reads both values.
     */
    fun setupForCroppingBitmap(windowSize: CustomSize, hole: Rect) {
        this.windowSize = windowSize
        this.hole = hole
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the reference stops this instance from keeping the shared MainViewModel alive
        // after it is cleared.
        mainViewModel = null
    }
}
