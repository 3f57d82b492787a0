/*
 * Runs one eKYC session for its screens. Each network method launches a coroutine on
 * viewModelScope, sets loadingState, calls the repository, and turns the VDONetworkResponse into
 * either a LiveData result or an EkycErrorState. initEkycService must finish first, because
 * startEkycService reads the posted ekycInitResult value. It copies config, nfcInput, nextStep and
 * ekycId into the mutable fields that getResultEkycService later updates. Flow choice goes through
 * setIDCardTypes, setUIFlowTypes and setUpFlowTypes, which fill cardTypes and uiFlowTypes, set
 * currentStepIndex and post a step type to startEkycState.
 */
package vn.com.jalrolix.vds.ekycservice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import viettel.ekyc.nfc.request.EkycConfig

import kotlinx.coroutines.launch

import viettel.ekyc.nfc.NfcSDK

import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessResponse
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycResultResponse
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.ImageData
import vn.com.jalrolix.vds.ekycservice.model.MiniAppCmsDataResponse
import vn.com.jalrolix.vds.ekycservice.model.QrCodeRequest
import vn.com.jalrolix.vds.ekycservice.model.ResultData
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycRequest
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycResponse
import vn.com.jalrolix.vds.ekycservice.model.SubmitTapchipRequest
import vn.com.jalrolix.vds.ekycservice.model.VDOEkycTrackingInput
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.network.dto.ResponseCode
import vn.com.jalrolix.vds.ekycservice.repository.EkycServiceRepository
import vn.com.jalrolix.vds.ekycservice.repository.VDOAdjustTrackingRepository
import vn.com.jalrolix.vds.ekycservice.util.CardType
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.com.jalrolix.vds.ekycservice.util.FlowType
import vn.com.jalrolix.vds.ekycservice.util.StepType
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.service.VDONetworkCallback

/**
 * trackingRepository may be null, and then trackingEvent sends nothing. All other calls go through
 * repository.
 */
class EkycServiceViewModel(
    private val repository: EkycServiceRepository,
    private val trackingRepository: VDOAdjustTrackingRepository? = null
) : ViewModel() {

    /**
     * Uses setValue rather than postValue, so it must be called on the main thread; every other
     * emitter here posts and can run on any thread.
     */
    fun navigateTo(des: Int) {
        _navigateTo.value = des
    }

    private val _ekycInitResult = MutableLiveData<EkycBusinessResponse>()
    val ekycInitResult: LiveData<EkycBusinessResponse> = _ekycInitResult

    private val _submitResult = MutableLiveData<SubmitEkycResponse>()
    val submitResult: LiveData<SubmitEkycResponse> = _submitResult

    /**
     * Receives both backend and SDK errors. Backend codes are built as "ES_BE_" plus the server
     * code, so a status code of null yields the text "ES_BE_null".
     */
    val _errorState = MutableLiveData<EkycErrorState>()
    val errorState: LiveData<EkycErrorState> = _errorState

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    /**
     * Carries the step type that tells the UI what to launch next: TAPCHIP, ID_CARD_QRCODE or
     * EKYC_VAI.
     */
    private val _startEkycState = MutableLiveData<String>()
    val startEkycState: LiveData<String> = _startEkycState

    private val _startTapchipState = MutableLiveData<Boolean>()
    val startTapchipState: LiveData<Boolean> = _startTapchipState

    private val _startScanQRState = MutableLiveData<Boolean>()
    val startScanQRState: LiveData<Boolean> = _startScanQRState

    private val _resultState = MutableLiveData<EkycServiceResult>()
    val resultState: LiveData<EkycServiceResult> = _resultState

    /**
     * Set only by getResultEkycService, when the result is not SUCCESS but the server marks it
     * retryable.
     */
    private val _retryState = MutableLiveData<ResultData>()
    val retryState: LiveData<ResultData> = _retryState

    private val _navigateTo = MutableLiveData<Int>()
    val navigateTo: LiveData<Int> = _navigateTo

    private val _cmsHtmlContent = MutableLiveData<String>()
    val cmsHtmlContent: LiveData<String> = _cmsHtmlContent

    /**
     * Posted as true whenever the result call returns data, before its status is checked, so it
     * does not mean the eKYC passed.
     */
    private val _resultSuccessState = MutableLiveData<Boolean>()
    val resultSuccessState: LiveData<Boolean> = _resultSuccessState


    /**
     * Both lists are cleared and refilled on every setup call, so they always reflect the latest
     * server configuration.
     */
    var uiFlowTypes: ArrayList<EkycConfig.UiFlowType> = arrayListOf()
    var cardTypes: ArrayList<EkycConfig.IdCardType> = arrayListOf()


    /**
     * Start empty. startEkycService fills them from the init response, and submitId is reported as
     * orderID when the flow completes.
     */
    var nextStep : String = ""
    var submitId : String = ""
    var ekycConfig: EkycBusinessResponse.Config? = null
    var nfcInput: EkycBusinessResponse.NfcInput? = null

    /**
     * Not read or written in this class; the screens own these flags.
     */
    var shouldShowFlowOverview = true
    var isFirstTimeStartEkyc = true

    var hotline: String = ""
    var urlNfcGuideVideo: String = ""

    var nfcSdk: NfcSDK? = null
    /**
     * Overwritten by the init response and by every result response that carries data.
     */
    var enableBack = false

    /**
     * trackingEvent needs both of these; if either is null or lacks the event, no request is made.
     */
    var trackingInput: VDOEkycTrackingInput? = null
    var eventTrackingDataMap: Map<String, String>? = null

    /**
     * Posts loading false before inspecting the body, so a null body leaves the spinner off and
     * posts nothing else. Missing data becomes an error built from the status; for example, status
     * code "E01" gives "ES_BE_E01".
     */
    fun initEkycService(request: EkycBusinessRequest) {
        viewModelScope.launch {
            _loadingState.postValue(true)
            when (val response = repository.initEkycService(request)) {
                is VDONetworkResponse.Success -> {
                    val body: EkycBusinessResponse? = response.body

                    _loadingState.postValue(false)
                    if (body != null) {
                        if (body.data == null) {
                            _errorState.postValue(
                                EkycErrorState(
                                    code = "ES_BE_${body.status?.code}",
                                    message = body.status?.displayMessage,
                                )
                            )
                            // Leaves only this coroutine; ekycInitResult and the extra fields
                            // below stay unchanged.
                            return@launch
                        }
                        enableBack = body.data!!.enableBack
                        // Posted before the extra data is read. startEkycService depends on this
                        // value, so it should run only after observers have received it.
                        _ekycInitResult.postValue(body)
                        // getCms starts its own coroutine, so the HTML arrives later through
                        // cmsHtmlContent, independent of this result.
                        body.data!!.extraData?.deviceUrl?.let { getCms(it) }

                        hotline = body.data!!.extraData?.hotlineNumber ?: hotline
                        // A fixed fallback video address is used when the response has no Android
                        // guide video.
                        urlNfcGuideVideo = body.data!!.extraData?.tapChipVideoGuideAnd ?: "https://cdn.example/common/final_video_android_tabchip.mp4"
                    }
                }

                is VDONetworkResponse.Error -> {
                    _loadingState.postValue(false)
                    handleError(response.code, response.message)
                }
            }
        }
    }

    /**
     * Does nothing until ekycInitResult holds a value. A flow list with more than one entry goes
     * to setUpFlowTypes. A single NFC entry posts TAPCHIP directly, and a single face or QR entry
     * goes to setUpFlowTypes. Any other single value posts nothing, an empty list posts ES_SDK_12,
     * and a null list does nothing.
     */
    fun startEkycService() {
        ekycInitResult.value?.let { data ->
            ekycConfig = data.data?.config
            nfcInput = data.data?.nfcInput
            nextStep = data.data?.nextStep ?: ""
            submitId = data.data?.ekycId ?: ""
            // idCardTypes arrives as one comma-separated string; for example, "CMND,CCCD" splits
            // into two entries that setIDCardTypes maps.
            data.data?.config?.idCardTypes?.let { setIDCardTypes(it.split(",")) }

            val dataCardType = data.data?.uiFlowType
            if (dataCardType != null) {
                if (dataCardType.isNotEmpty()) {
                    if (dataCardType.size > 1) {
                        setUpFlowTypes(dataCardType)
                    } else {
                        if (dataCardType.first() == StepType.NFC.type) {
                            _startEkycState.postValue(StepType.TAPCHIP.type)
                        } else if (dataCardType.first() == FlowType.FACE_BASIC.type || dataCardType.first() == FlowType.FACE_ADVANCED.type || dataCardType.first() == StepType.QR_CODE.type) {
                            setUpFlowTypes(dataCardType)
                        }
                    }
                } else {
                    // Empty flow list: the message is fixed Vietnamese text for invalid returned
                    // data.
                    _errorState.postValue(EkycErrorState(EkycErrorCode.ES_SDK_12.value, "Có lỗi trong dữ liệu trả về",))
                }
            }
        }
    }

    /**
     * Same success and error handling as the other submits, but it also clears imageDataList after
     * the server accepts the data. On any failure the captured images stay in the list.
     */
    fun submitEkycService(ekycId: String, request: SubmitEkycRequest) {
        viewModelScope.launch {
            _loadingState.postValue(true)
            when (val response = repository.submitEkycService(ekycId, request)) {
                is VDONetworkResponse.Success -> {
                    val body: SubmitEkycResponse? = response.body

                    _loadingState.postValue(false)
                    if (body != null) {
                        if (body.data == null) {
                            _errorState.postValue(
                                EkycErrorState(
                                    code = "ES_BE_${body.status?.code}",
                                    message = body.status?.displayMessage,
                                )
                            )
                            return@launch
                        }
                        // Cleared before posting, so an observer reacting to submitResult already
                        // sees an empty list.
                        imageDataList.clear()
                        _submitResult.postValue(body)
                    }
                }

                is VDONetworkResponse.Error -> {
                    _loadingState.postValue(false)
                    handleError(response.code, response.message)
                }
            }
        }
    }

    /**
     * Shares submitResult with submitEkycService, backStep and submitQRResult, so observers cannot
     * tell which call produced a value. Unlike submitEkycService, it leaves imageDataList
     * untouched.
     */
    fun submitTapchipResult(ekycId: String, request: SubmitTapchipRequest) {
        viewModelScope.launch {
            _loadingState.postValue(true)
            when (val response = repository.submitTapchip(ekycId, request)) {
                is VDONetworkResponse.Success -> {
                    val body: SubmitEkycResponse? = response.body

                    _loadingState.postValue(false)
                    if (body != null) {
                        if (body.data == null) {
                            _errorState.postValue(
                                EkycErrorState(
                                    code = "ES_BE_${body.status?.code}",
                                    message = body.status?.displayMessage,
                                )
                            )
                            return@launch
                        }
                        _submitResult.postValue(body)
                    }
                }

                is VDONetworkResponse.Error -> {
                    _loadingState.postValue(false)
                    handleError(response.code, response.message)
                }
            }
        }
    }

    /**
     * A successful back step is delivered like a submit, as the next SubmitEkycResponse on
     * submitResult.
     */
    fun backStep(ekycId: String, request: BackRequest) {
        viewModelScope.launch {
            _loadingState.postValue(true)
            when (val response = repository.backStep(ekycId, request)) {
                is VDONetworkResponse.Success -> {
                    val body: SubmitEkycResponse? = response.body

                    _loadingState.postValue(false)
                    if (body != null) {
                        if (body.data == null) {
                            _errorState.postValue(
                                EkycErrorState(
                                    code = "ES_BE_${body.status?.code}",
                                    message = body.status?.displayMessage,
                                )
                            )
                            return@launch
                        }
                        _submitResult.postValue(body)
                    }
                }

                is VDONetworkResponse.Error -> {
                    _loadingState.postValue(false)
                    handleError(response.code, response.message)
                }
            }
        }
    }

    /**
     * Same pattern as submitTapchipResult, with the QR payload sent through repository.submitQR.
     */
    fun submitQRResult(ekycId: String, request: QrCodeRequest) {
        viewModelScope.launch {
            _loadingState.postValue(true)
            when (val response = repository.submitQR(ekycId, request)) {
                is VDONetworkResponse.Success -> {
                    val body: SubmitEkycResponse? = response.body

                    _loadingState.postValue(false)
                    if (body != null) {
                        if (body.data == null) {
                            _errorState.postValue(
                                EkycErrorState(
                                    code = "ES_BE_${body.status?.code}",
                                    message = body.status?.displayMessage,
                                )
                            )
                            return@launch
                        }
                        _submitResult.postValue(body)
                    }
                }

                is VDONetworkResponse.Error -> {
                    _loadingState.postValue(false)
                    handleError(response.code, response.message)
                }
            }
        }
    }

    /**
     * Fire-and-forget: it returns silently when trackingInput is null, the map has no non-empty
     * token for eventName, or trackingRepository is null. For example, with map {"a" to "t1"} and
     * eventName "b", no request is made.
     */
    fun trackingEvent(eventName: String) {
        viewModelScope.launch {
            val tracking = trackingInput ?: return@launch
            val eventToken = eventTrackingDataMap?.get(eventName)
            if (eventToken.isNullOrEmpty()) return@launch
            val repository = trackingRepository ?: return@launch
            // The authToken field is sent as userId. A null returned call is skipped by the safe
            // call before enqueue.
            repository.sendEkycServiceEvent(
                url = tracking.trackingUrl,
                appToken = tracking.appToken,
                eventToken = eventToken,
                authToken = tracking.authToken,
                idfv = tracking.idfv
            )?.enqueue(object : VDONetworkCallback<String> {
                override fun onResponse(response: VDONetworkResponse<String>) {
                    // The tracking response is not used.
                }
            })
        }
    }

    /**
     * LiveData keeps the last value, so an observer that subscribes later still receives true.
     */
    fun startTapChip() {
        _startTapchipState.postValue(true)
    }

    /**
     * Like startTapChip, this only signals the UI; the QR payload comes back later through
     * submitQRResult.
     */
    fun startScanQR() {
        _startScanQRState.postValue(true)
    }

    /**
     * Decision tree on the result. SUCCESS with nextStep COMPLETED posts a SUCCESS result carrying
     * submitId. SUCCESS with another step stores the new config and either starts the chip step or
     * rebuilds the flows. A non-SUCCESS retryable result stores the config and posts retryState.
     * Anything else posts a backend error built from errorCode.
     */
    fun getResultEkycService(orderId: String) {
        viewModelScope.launch {
            _loadingState.postValue(true)
            when (val response = repository.getResultEkycService(orderId)) {
                is VDONetworkResponse.Success -> {
                    _loadingState.postValue(false)
                    val body: EkycResultResponse? = response.body
                    if (body != null) {
                        if (body.data == null) {
                            _errorState.postValue(
                                EkycErrorState(
                                    code = "ES_BE_${body.status?.code}",
                                    message = body.status?.displayMessage,
                                )
                            )
                            return@launch
                        }

                        _resultSuccessState.postValue(true)

                        val data = body.data!!
                        enableBack = data.enableBack
                        if (data.statusCode == "SUCCESS") {
                            // Only the literal statusCode "SUCCESS" and nextStep "COMPLETED" end
                            // the flow; any other text falls through to the next step.
                            if (data.nextStep == "COMPLETED") {
                                _resultState.postValue(
                                    EkycServiceResult(
                                        resultState = EkycServiceState.SUCCESS.code,
                                        ekycId = submitId,
                                        error = null,
                                    )
                                )
                            } else {
                                // Stored before branching so the following submit or chip step
                                // uses the configuration from this response, not the init one.
                                ekycConfig = data.config
                                nextStep = data.nextStep
                                nfcInput = data.nfcInput
                                if (data.nextStep == StepType.TAPCHIP.type) {
                                    _startEkycState.postValue(StepType.TAPCHIP.type)
                                } else {
                                    // Card types are refreshed only on this branch; the chip
                                    // branch keeps the previous list.
                                    data.config?.idCardTypes?.let { setIDCardTypes(it.split(",")) }
                                    data.uiFlowType?.let { setUpFlowTypes(it) }
                                }
                            }
                        } else if (data.retryable) {
                            // Stores the session fields so the retry can resume from the step the
                            // server names.
                            ekycConfig = data.config
                            nextStep = data.nextStep
                            nfcInput = data.nfcInput

                            _retryState.postValue(data)
                        } else {
                            _errorState.postValue(
                                EkycErrorState(
                                    code = "ES_BE_${data.errorCode}",
                                    message = data.errorMessage,
                                    isGetResultEkycFail = true
                                )
                            )
                        }
                    }
                }

                is VDONetworkResponse.Error -> {
                    _loadingState.postValue(false)
                    handleError(response.code, response.message)
                }
            }
        }
    }

    /**
     * Maps server strings to SDK card types. Unknown strings are skipped, duplicates are added
     * twice, and an empty list leaves cardTypes empty.
     */
    fun setIDCardTypes(dataCardType: List<String>) {
        cardTypes.clear()
        dataCardType.forEach { cardType ->
            when (cardType) {
                CardType.CMND.type -> {
                    cardTypes.add(EkycConfig.IdCardType.CMND)
                }

                CardType.CCCD.type -> {
                    cardTypes.add(EkycConfig.IdCardType.CCCD)
                }

                CardType.PASSPORT.type -> {
                    cardTypes.add(EkycConfig.IdCardType.PASSPORT)
                }

                CardType.BLX.type -> {
                    cardTypes.add(EkycConfig.IdCardType.BLX)
                }

                CardType.CMQD.type -> {
                    cardTypes.add(EkycConfig.IdCardType.CMQD)
                }
            }
        }
    }

    /**
     * Order follows the input. Strings that match no FlowType constant are dropped, so uiFlowTypes
     * can be shorter than flowTypes.
     */
    fun setUIFlowTypes(flowTypes: List<String>) {
        uiFlowTypes.clear()
        flowTypes.forEach { flowType ->
            when (flowType) {
                FlowType.FACE_BASIC.type -> {
                    uiFlowTypes.add(EkycConfig.UiFlowType.FACE_BASIC)
                }

                FlowType.FACE_ADVANCED.type -> {
                    uiFlowTypes.add(EkycConfig.UiFlowType.FACE_ADVANCED)
                }

                FlowType.ID_CARD_FRONT.type -> {
                    uiFlowTypes.add(EkycConfig.UiFlowType.ID_CARD_FRONT)
                }

                FlowType.ID_CARD_BACK.type -> {
                    uiFlowTypes.add(EkycConfig.UiFlowType.ID_CARD_BACK)
                }

                FlowType.QR_CODE.type -> {
                    uiFlowTypes.add(EkycConfig.UiFlowType.QR_CODE)
                }
            }
        }
    }

    /**
     * flowTypes must be non-empty, because first() throws on an empty list; startEkycService only
     * passes non-empty lists.
     */
    private fun setUpFlowTypes(flowTypes: List<String>) {
        setUIFlowTypes(flowTypes)
        // currentStepIndex becomes 1 when more than one flow is recognised and 0 when exactly one
        // is; it is left unchanged when none are recognised.
        if (uiFlowTypes.size > 1) {
            currentStepIndex = 1
        } else if (uiFlowTypes.size == 1) {
            currentStepIndex = 0
        }
        // Tests the raw first entry, not the mapped list, against StepType.QR_CODE. A QR-first
        // flow posts ID_CARD_QRCODE; anything else posts EKYC_VAI.
        if (flowTypes.first() == StepType.QR_CODE.type) {
            _startEkycState.postValue(StepType.ID_CARD_QRCODE.type)
            return
        }
        _startEkycState.postValue(StepType.EKYC_VAI.type)
    }

    /**
     * Does not touch loadingState, and posts nothing on an empty string. Both branches read the
     * first node's body the same way, so an error response that carries a body still supplies
     * HTML.
     */
    private fun getCms(url: String) {
        viewModelScope.launch {
            when (val response = repository.getCms(url)) {
                is VDONetworkResponse.Success -> {
                    val body: MiniAppCmsDataResponse? = response.body
                    val htmlStr = body?.nodes?.firstOrNull()?.node?.body?.toString() ?: ""

                    if (htmlStr.isNotEmpty()) {
                        _cmsHtmlContent.postValue(htmlStr)
                    }
                }

                is VDONetworkResponse.Error -> {
                    val body: MiniAppCmsDataResponse? = response.body
                    val htmlStr = body?.nodes?.firstOrNull()?.node?.body?.toString() ?: ""

                    if (htmlStr.isNotEmpty()) {
                        _cmsHtmlContent.postValue(htmlStr)
                    }
                }
            }
        }
    }

    /**
     * Socket timeouts and common errors map to ES_SDK_13 with a fixed generic Vietnamese message.
     * Every other code becomes "ES_BE_" plus the code, using the server message unless the code is
     * null, in which case the generic message is used.
     */
    private fun handleError(code: String?, message: String?) {
        when (code) {
            ResponseCode.SOCKET_TIMEOUT.code,
            ResponseCode.COMMON_ERROR.code -> {
                _errorState.postValue(
                    EkycErrorState(
                        EkycErrorCode.ES_SDK_13.value,
                        "Đã có lỗi xảy ra. Vui lòng thử lại sau."
                    )
                )
            }

            else -> {
                _errorState.postValue(
                    EkycErrorState(
                        code = "ES_BE_$code",
                        message = if (code == null) "Đã có lỗi xảy ra. Vui lòng thử lại sau." else message
                    )
                )
            }
        }
    }

    /**
     * scanChipErrorCount is not changed in this class. currentStepIndex is set by setUpFlowTypes.
     */
    var scanChipErrorCount = 0
    var currentStepIndex = 0

    /**
     * Filled by the screens and cleared only after a successful submitEkycService.
     */
    var imageDataList: ArrayList<ImageData> = arrayListOf()
}
