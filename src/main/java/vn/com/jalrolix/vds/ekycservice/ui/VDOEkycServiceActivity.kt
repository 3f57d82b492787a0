/*
 * Runs one identity-verification session. It reads an EkycConfiguration from the launching intent,
 * builds the network and tracking repositories and an EkycServiceViewModel, then asks that model
 * to start the business flow. After that the model drives the screen through LiveData that
 * observerData subscribes to: where to navigate, which step comes next, whether to show loading,
 * retry and error popups, and the final result. Each capture step first navigates to its guide
 * fragment. Once that fragment is current, the same signal launches ViettelEkycSDK or the NFC chip
 * reader, whose results come back through onActivityResult and onNewIntent. Every ending path goes
 * through setEkycServiceResult, which reports the outcome and finishes the activity.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jalrolix.ekyc.ViettelEkycSDK
import viettel.ekyc.nfc.request.AdvancedLivenessConfig
import viettel.ekyc.nfc.request.EkycConfig
import viettel.ekyc.nfc.request.EkycConfigBuilder
import com.jalrolix.ekyc.data.model.ResultState
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viettel.ekyc.nfc.NfcConfig
import viettel.ekyc.nfc.NfcFunctions
import viettel.ekyc.nfc.NfcSDK
import viettel.ekyc.nfc.NfcState
import viettel.ekyc.nfc.NfcSupport
import vn.com.jalrolix.vds.ekycservice.EkycServiceManager
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessResponse
import vn.com.jalrolix.vds.ekycservice.model.EkycConfiguration
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.ImageData
import vn.com.jalrolix.vds.ekycservice.model.MRZData
import vn.com.jalrolix.vds.ekycservice.model.QrCodeRequest
import vn.com.jalrolix.vds.ekycservice.model.ResultData
import vn.com.jalrolix.vds.ekycservice.model.ScanCode
import vn.com.jalrolix.vds.ekycservice.model.ScanData
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycRequest
import vn.com.jalrolix.vds.ekycservice.model.VDOEkycTrackingInput
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.model.toNetworkInfo
import vn.com.jalrolix.vds.ekycservice.network.provideEkycService
import vn.com.jalrolix.vds.ekycservice.network.provideVDOAdjustTrackingApiService
import vn.com.jalrolix.vds.ekycservice.repository.EkycServiceRepositoryImpl
import vn.com.jalrolix.vds.ekycservice.repository.VDOAdjustTrackingRepositoryImpl
import vn.com.jalrolix.vds.ekycservice.ui.widget.bottomsheetdialog.BottomSheetWebView
import vn.com.jalrolix.vds.ekycservice.ui.widget.bottomsheetdialog.ModalCtaChecklistFragment
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ConfirmationDialog
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.com.jalrolix.vds.ekycservice.util.FlowType
import vn.com.jalrolix.vds.ekycservice.util.StepType
import vn.com.jalrolix.vds.ekycservice.util.setSpan
import vn.com.jalrolix.vds.ekycservice.util.toStringMap
import vn.com.jalrolix.vds.ekycservice.viewmodel.EkycServiceViewModel
import vn.com.jalrolix.vds.ekycservice.viewmodel.ViewModelFactory

/**
 * Host activity for the eKYC flow. Its mutable progress lives in ekycViewModel (currentStepIndex,
 * imageDataList, cardTypes, uiFlowTypes, nfcSdk), so the observers, click listeners and SDK result
 * handlers below all read and change one shared state.
 */
class VDOEkycServiceActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate only after the observers are registered. LiveData does not deliver to
     * an observer before the activity reaches STARTED, so no observer callback can touch this
     * property before it is set.
     */
    private lateinit var navControllerEkyc: NavController
    /**
     * The logo, rotating ring and overlay views are shown and hidden together by showLoading and
     * hideLoading.
     */
    private lateinit var layerLogo: View
    private lateinit var layerRing: View
    private lateinit var loadingView: View
    /**
     * The configuration read in initData. It stays null when the launching intent has no such
     * extra.
     */
    private var accessInfo: EkycConfiguration? = null
    /**
     * Assigned only inside initData. If the intent extra is missing or is not an
     * EkycConfiguration, it is never initialised, and the first access in observerData throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var ekycViewModel: EkycServiceViewModel
    /**
     * NfcAdapter.getDefaultAdapter returns null on devices without NFC. The lazy lookup runs on
     * first use in startScanning, and a null adapter makes scanning a no-op.
     */
    private val nfcAdapter: NfcAdapter? by lazy { NfcAdapter.getDefaultAdapter(this) }

    /**
     * The order of steps matters. Views are bound first, initData creates the view model,
     * observerData subscribes to it, and only then is the NavController taken from the
     * NavHostFragment that setContentView created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vdo_activity_ekyc_service)
        layerLogo = findViewById<View>(R.id.layerLogo)!!
        layerRing = findViewById<View>(R.id.layerRing)!!
        loadingView = findViewById<View>(R.id.loadingView)!!
        // Must run before observerData, because every observer is registered on ekycViewModel.
        initData()
        observerData()
        navControllerEkyc = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sdkekyc) as NavHostFragment).navController
        // Registered last so that the callback can assume the NavController and view model both
        // exist.
        handleBackAction()
    }

    /**
     * Takes over the system back press for the whole activity. The callback is always enabled, so
     * the NavController never pops a fragment on back by itself. Every back decision is made here.
     */
    private fun handleBackAction() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A null loading value blocks back just as true does. Back is therefore ignored
                // until the view model has posted false at least once.
                if (ekycViewModel.loadingState.value != false) return
                val destinationId = navControllerEkyc.currentDestination?.id
                // On the verification overview, back either asks the server to step back (when the
                // view model allows it) or ends the session. In that second case the result is
                // FAIL with the FIRST_BACK code.
                if (destinationId == R.id.guidVerifyInfomationFragment) {
                    if (ekycViewModel.enableBack) {
                        ekycViewModel.backStep(ekycViewModel.submitId, BackRequest("BACK"))
                    } else {
                        // setEkycServiceResult already finishes the activity. The result is stored
                        // before finish, so the caller receives it.
                        this@VDOEkycServiceActivity.setEkycServiceResult(
                            EkycServiceResult(
                                resultState = EkycServiceState.FAIL.code,
                                ekycId = null,
                                error = EkycErrorState(
                                    code = EkycErrorCode.FIRST_BACK.value,
                                    message = ""
                                )
                            )
                        )
                        finish()
                    }
                } else if (destinationId == R.id.guideInfoIdentityPictureFragment ||
                    destinationId == R.id.guideInfoNfcIdFragment ||
                    destinationId == R.id.guideInfoFaceCaptureFragment
                ) {
                    // The three capture guide screens follow the same rule as the overview. Back
                    // on any other destination, such as the QR guide, is consumed and does
                    // nothing.
                    if (ekycViewModel.enableBack) {
                        ekycViewModel.backStep(ekycViewModel.submitId, BackRequest("BACK"))
                    } else {
                        this@VDOEkycServiceActivity.setEkycServiceResult(
                            EkycServiceResult(
                                resultState = EkycServiceState.FAIL.code,
                                ekycId = null,
                                error = EkycErrorState(
                                    code = EkycErrorCode.FIRST_BACK.value,
                                    message = ""
                                )
                            )
                        )
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Starts reading the chip. It does nothing when the view model has no nfcInput, and it does
     * nothing silently when NFC is not switched on. The NfcConfig uses the identity number, date
     * of birth and expiry date, with an empty expiry when none is known. The SDK client must be
     * stored in the view model before startScanning enables dispatch, because handleNFCData reads
     * nfcSdk when a tag arrives.
     */
    internal fun startNFCTapChip() {
        ekycViewModel.nfcInput?.let { nfcData ->
            when(NfcSDK.checkNfc(this)) {
                NfcSupport.NFC_ON -> {
                    // NFC is enabled, proceed with NFC operations
                    val config = NfcConfig(
                        nfcData.identityNumber,
                        nfcData.dateOfBirth,
                        nfcData.expiredDate ?: ""
                        )
                    // A new client replaces any earlier one on each call, so a retry after a
                    // timeout starts a fresh chip session.
                    ekycViewModel.nfcSdk = NfcSDK.getClient(config, assets)
                    // When the SDK reports a timeout, its bottom sheet is closed and a popup
                    // offers a retry (TapChipRetryListener) or support (TapChipSupportListener).
                    ekycViewModel.nfcSdk?.setTimeOut(object: NfcSDK.TimeOutCallBack {
                        override fun onTimeout(nfcState: NfcState) {
                            // If dismissing the sheet or building the popup throws, the whole
                            // session ends with ES_SDK_12 instead of leaving the user on a stuck
                            // screen.
                            try {
                                ekycViewModel.nfcSdk?.dismissBottomSheet()
                                showPopUp(
                                    getString(R.string.vdo_default_title),
                                    this@VDOEkycServiceActivity.getString(R.string.vdo_content_need_support_2)
                                        .setSpan("đặt và giữ CCCD", listOf(StyleSpan(Typeface.BOLD))),
                                    getString(R.string.vdo_retry),
                                    getString(R.string.vdo_later),
                                    RetryTapChipClickListener(this@VDOEkycServiceActivity),
                                    SupportTapChipClickListener(this@VDOEkycServiceActivity),
                                    isShowRetryButton = true,
                                    isShowNegativeButton = true
                                )
                            } catch (exception: Exception) {
                                this@VDOEkycServiceActivity.setEkycServiceResult(
                                    EkycServiceResult(
                                        resultState = EkycServiceState.FAIL.code,
                                        ekycId = null,
                                        error = EkycErrorState(
                                            code = EkycErrorCode.ES_SDK_12.value,
                                            message = this@VDOEkycServiceActivity.getString(R.string.vdo_content_output_fail)
                                        )
                                    )
                                )
                            }
                        }
                    })
                    // The SDK sets up its adapter before this activity registers foreground
                    // dispatch. Tags found afterwards arrive through onNewIntent.
                    ekycViewModel.nfcSdk?.initNfcAdapter(this)
                    startScanning()
                }
                else -> {}
            }
        }
    }

    /**
     * Launches the SDK's QR-code capture for CCCD cards. It requires a non-empty uiFlowTypes list,
     * although the flow type sent is always QR_CODE. Each liveness field falls back to its own
     * default (30, 30, 45 and 4) when the server config, or that single field, is missing.
     */
    private fun startScanQR() {
        if (ekycViewModel.uiFlowTypes.isNotEmpty()) {
            val advancedLivenessConfig = AdvancedLivenessConfig(
                leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45,
                challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
            )
            // The builder is built with empty package and contract values and runs in UI_ONLY
            // mode. MRZ reading is on and the card-help screen is off.
            val config = EkycConfigBuilder(
                clientCode = "",
                token = ""
            )
                .setIdCardTypes(mutableListOf(EkycConfig.IdCardType.CCCD))
                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                .setUiFlowType(EkycConfig.UiFlowType.QR_CODE)
                .setSkipConfirmScreen(ekycViewModel.ekycConfig?.skipConfirmScreen ?: false)
                .setAdvancedLivenessConfig(advancedLivenessConfig)
                .setIsEnableMRZ(true)
                .setShowCardHelp(enableCardHelp = false)
                .build()
            // The SDK returns its outcome through onActivityResult, which sends a single QR_CODE
            // flow to submitQRResult.
            ViettelEkycSDK.startEkyc(this, config)
        } else {
            // postValue delivers on the main thread later. The errorState observer then shows a
            // popup whose close button goes to ErrorRetryListener.
            this@VDOEkycServiceActivity.ekycViewModel._errorState.postValue(
                EkycErrorState(
                    code = EkycErrorCode.ES_SDK_12.value,
                    message = getString(R.string.vdo_content_output_fail)
                )
            )
        }
    }

    /**
     * Because the pending intent from startScanning has FLAG_ACTIVITY_SINGLE_TOP, a discovered tag
     * is delivered here and does not create a new activity. Only tags that expose IsoDep go on to
     * the chip read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if(intent != null) {
            val isoDep = NfcFunctions.getIsoDep(intent)
            if(isoDep != null) {
                handleNFCData(isoDep)
            }
        }
    }

    /**
     * Enables NFC foreground dispatch so this activity receives IsoDep tags while it is in the
     * foreground. It does nothing when the device has no adapter.
     */
    private fun startScanning() {
        nfcAdapter?.apply {
            // The intent targets this same activity class. Together with SINGLE_TOP, this sends
            // the tag back to the current instance.
            val intent = Intent(applicationContext, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // From Android 12 a PendingIntent must declare its mutability. FLAG_MUTABLE is needed
            // here so the system can add the tag extras to the intent before delivering it.
            val pendingIntent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.getActivity(this@VDOEkycServiceActivity, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            else
                PendingIntent.getActivity(this@VDOEkycServiceActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            //filter for ISO-DEP ==> start scanning for ISO-DEP cards only
            val filter = arrayOf(arrayOf("android.nfc.tech.IsoDep"))
            // enableForegroundDispatch throws IllegalStateException when the activity is not
            // resumed. Any such exception ends the session with ES_SDK_12.
            try {
                this.enableForegroundDispatch(this@VDOEkycServiceActivity, pendingIntent, null, filter)
            } catch (e: Exception) {
                this@VDOEkycServiceActivity.setEkycServiceResult(
                    EkycServiceResult(
                        resultState = EkycServiceState.FAIL.code,
                        ekycId = null,
                        error = EkycErrorState(
                            code = EkycErrorCode.ES_SDK_12.value,
                            message = getString(R.string.vdo_content_output_fail)
                        )
                    )
                )
            }
        }
    }

    /**
     * The chip read runs on the IO dispatcher so that the blocking card I/O stays off the main
     * thread. Results go to NfcCallbackImpl. Nothing happens if nfcSdk was never set.
     */
    private fun handleNFCData(isoDep: IsoDep) {
        lifecycleScope.launch(Dispatchers.IO) {
            ekycViewModel.nfcSdk?.startCheckCard(this@VDOEkycServiceActivity, "", isoDep, VDOEkycServiceActivityNfcCallback(this@VDOEkycServiceActivity))
        }
    }

    /**
     * Connects every LiveData in the view model to a UI action. Several branches use a two-phase
     * pattern. The first signal navigates to a guide fragment, and the same signal sent again
     * while that fragment is current starts the actual capture.
     */
    private fun observerData() {
        // Every navigation goes through the view model, so code that is not in this activity can
        // move the graph as well.
        ekycViewModel.navigateTo.observe(this) { destinationId ->
            navControllerEkyc.navigate(destinationId)
        }
        // The NFC check only runs when the server's executionSteps include TAPCHIP. For example,
        // steps [ID_CARD, SELFIE] go straight to showFirstFragment, while [ID_CARD, TAPCHIP] first
        // needs NFC to be on.
        ekycViewModel.ekycInitResult.observe(this) { result ->
            if ((result.data?.executionSteps?.isNotEmpty() == true) &&
                (result.data?.executionSteps?.contains(StepType.TAPCHIP.type) == true)
            ) {
                // Only NFC_ON loads the navigation graph. The other outcomes show a bottom sheet,
                // and every exit from those sheets ends the session.
                when (NfcSDK.checkNfc(this)) {
                    NfcSupport.NFC_ON -> {
                        // NFC is enabled, proceed with NFC operations
                        this.showFirstFragment(result)
                    }

                    NfcSupport.NFC_OFF -> {
                        // NFC is disabled, inform the user to enable NFC in settings
                        showBtsRequestEnableNfc()
                    }

                    // Any other NfcSupport value leaves the activity without a graph and without a
                    // sheet.
                    NfcSupport.NFC_NOT_EXIST -> {
                        // NFC is not available on this device, inform the user
                        showBtsNfcNotSupported()
                    }

                    else -> {}
                }
            } else {
                this.showFirstFragment(result)
            }
        }
        // Dispatches on the server's step type. Step types not listed here are ignored.
        ekycViewModel.startEkycState.observe(this) { stepType ->
            when {
                // If the NFC guide is not showing, the flow navigates there. If it is showing, the
                // view model is asked to start the tap, and that comes back through
                // startTapchipState.
                stepType == StepType.TAPCHIP.type -> {
                    if (this.navControllerEkyc.currentDestination?.id != R.id.guideInfoNfcIdFragment) {
                        ekycViewModel.navigateTo(R.id.guideInfoNfcIdFragment)
                    } else if (this.navControllerEkyc.currentDestination?.id == R.id.guideInfoNfcIdFragment) {
                        ekycViewModel.startTapChip()
                    }
                }

                // Runs the first entry of uiFlowTypes through startEkycSDK. An empty list does
                // nothing.
                stepType == StepType.EKYC_VAI.type -> {
                    if (ekycViewModel.uiFlowTypes.size >= 1) {
                        startEkycSDK(ekycViewModel.uiFlowTypes.first())
                    }
                }

                // If the QR guide is not the current screen, the flow navigates there.
                stepType == StepType.ID_CARD_QRCODE.type -> {
                    if (this.navControllerEkyc.currentDestination?.id != R.id.guideQRFragment) {
                        ekycViewModel.navigateTo(R.id.guideQRFragment)
                    } else if (this.navControllerEkyc.currentDestination?.id == R.id.guideQRFragment) {
                        ekycViewModel.startScanQR()
                    }
                }
            }
        }
        // Any final result posted by the view model ends the activity through
        // setEkycServiceResult.
        ekycViewModel.resultState.observe(this) { state ->
            this.setEkycServiceResult(state)
        }
        // A false value is ignored, so the view model can clear the flag without starting a read.
        ekycViewModel.startTapchipState.observe(this) { isStart ->
            if (isStart) this.startNFCTapChip()
        }
        ekycViewModel.startScanQRState.observe(this) { isStart ->
            if (isStart) this.startScanQR()
        }
        // On success the current guide fragment is popped, and the graph returns to the previous
        // destination.
        ekycViewModel.resultSuccessState.observe(this) { isSuccess ->
            if (isSuccess) {
                navControllerEkyc.popBackStack()
            }
        }
        // The step index is reset before anything else, so the next multi-image step starts
        // counting again. The server result is then polled with the returned orderId. A response
        // without data or without an orderId is reported as ES_SDK_12.
        ekycViewModel.submitResult.observe(this) { response ->
            ekycViewModel.currentStepIndex = 0
            val orderId = response.data?.orderId
            if (response.data != null && orderId != null) {
                ekycViewModel.getResultEkycService(orderId)
            } else {
                ekycViewModel._errorState.postValue(
                    EkycErrorState(
                        code = EkycErrorCode.ES_SDK_12.value,
                        message = this@VDOEkycServiceActivity.getString(R.string.vdo_content_output_fail)
                    )
                )
            }
        }
        // The back handler reads the same value, so back is blocked for as long as the loading
        // overlay is visible.
        ekycViewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                this.showLoading()
            } else {
                this.hideLoading()
            }
        }
        // Shows a retry popup for a backend error. The positive button runs the retry logic, and
        // the negative button ends the session with the code "ES_BE_" plus the server code; for
        // example, "123" becomes "ES_BE_123".
        ekycViewModel.retryState.observe(this) { retryData ->
            val positiveListener = handleErrorButtonPositiveOnClick(retryData)
            val negativeListener = handleErrorButtonNegativeOnClick(
                "ES_BE_${retryData.errorCode}", retryData.errorMessage
            )
            // For KYC0031 the positive text is empty. showPopUp still shows the button because
            // isShowRetryButton is true, and it replaces the empty text with vdo_retry instead of
            // vdo_redo.
            val messageDialog =
                if (retryData.errorCode == "KYC0031") {
                    Triple(
                        this@VDOEkycServiceActivity.getString(R.string.vdo_default_title),
                        retryData.errorMessage ?: "",
                        "",
                    )
                } else {
                    Triple(
                        this@VDOEkycServiceActivity.getString(R.string.vdo_default_title),
                        retryData.errorMessage ?: "",
                        this@VDOEkycServiceActivity.getString(R.string.vdo_redo),
                    )
                }
            ekycViewModel.trackingEvent("Epass_onboarding_popup_error_webview_popup_info")
            // The negative text is passed as "". Because isShowNegativeButton is true, showPopUp
            // replaces it with vdo_later.
            showPopUp(
                title = messageDialog.first,
                content = messageDialog.second,
                buttonPositiveText = messageDialog.third,
                buttonNegativeText = "",
                onClickPositive = positiveListener,
                onClickNegative = negativeListener,
                isShowRetryButton = true,
                isShowNegativeButton = true,
            )
        }
        // Shows a single close button whose action is handled by ErrorRetryListener with the error
        // it was given. The negative listener is an empty ClickListener, and isShowNegativeButton
        // is false, so showPopUp passes null as the negative text.
        ekycViewModel.errorState.observe(this) { error ->
            ekycViewModel.trackingEvent("Epass_onboarding_popup_error_webview_popup_info")
            showPopUp(
                title = getString(R.string.vdo_default_title),
                content = error.message ?: "",
                buttonPositiveText = getString(R.string.vdo_close_title),
                onClickPositive = VDOEkycServiceActivityErrorCloseListener(this@VDOEkycServiceActivity, error),
                onClickNegative = object : ClickListener() {},
                isShowRetryButton = true,
                isShowNegativeButton = false,
            )
        }
    }

    /**
     * Returns the text with the first occurrence of boldText in bold. For example, "Hold the card"
     * with "card" gets a span over 9..13. boldText must appear in text: indexOf returns -1
     * otherwise, and setSpan rejects a negative start. SPAN_INCLUSIVE_INCLUSIVE also makes text
     * inserted at either edge bold.
     */
    internal fun getTextBoldSpan(text: String, boldText: String) : Spannable {
        val spannableTexst = SpannableStringBuilder(text)
        val spannableBoldString = text.indexOf(boldText)
        spannableTexst.setSpan(
            StyleSpan(Typeface.BOLD),
            spannableBoldString,
            spannableBoldString + boldText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableTexst
    }

    /**
     * Builds the retry action for backend errors. A TAPCHIP step just restarts the chip read. Any
     * other step first reapplies the card types and flow list that came with the error, then
     * relaunches the first capture flow.
     */
    private fun handleErrorButtonPositiveOnClick(retryData: ResultData): ClickListener {
        return object : ClickListener() {
            override fun onClick() {
                super.onClick()
                // The click is tracked before the branch, so every retry is recorded whichever
                // path it takes.
                ekycViewModel.trackingEvent("Epass_onboarding_popup_error_user_button_retry")
                if (ekycViewModel.nextStep == StepType.TAPCHIP.type) {
                    this@VDOEkycServiceActivity.startNFCTapChip()
                } else {
                    // The server sends card types as a single comma-separated string. For example,
                    // "a,b" becomes two entries.
                    retryData.config?.idCardTypes?.let { ekycViewModel.setIDCardTypes(it.split(",")) }
                    retryData.uiFlowType?.let {
                        ekycViewModel.setUIFlowTypes(flowTypes = it)
                        // For multi-flow lists the index is set to 1, because onActivityResult
                        // treats currentStepIndex as the one-based position of the flow that just
                        // returned. A value of 0 marks the single-flow path. An empty list leaves
                        // the index unchanged.
                        if(it.size > 1) ekycViewModel.currentStepIndex = 1
                        else if(it.size == 1) ekycViewModel.currentStepIndex = 0
                    }
                    // Both lists must be non-empty. Otherwise the retry becomes an ES_SDK_12 error
                    // popup.
                    if (ekycViewModel.uiFlowTypes.isNotEmpty() && ekycViewModel.cardTypes.isNotEmpty()) {
                        val advancedLivenessConfig = AdvancedLivenessConfig(
                            leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                            rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                            duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45,
                            challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
                        )
                        // Face flows use the view model's cardTypes, image caching and video
                        // saving (both default to true), a face title and a minimum card ratio
                        // (default 0.6).
                        if(ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.FACE_BASIC ||
                            ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.FACE_ADVANCED) {
                            val config = EkycConfigBuilder(
                                clientCode = "",
                                token = ""
                            )
                                .setIdCardTypes(ekycViewModel.cardTypes)
                                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                                .isCacheImage(ekycViewModel.ekycConfig?.cacheImage ?: true)
                                .isSaveVideo(ekycViewModel.ekycConfig?.saveVideo ?: true)
                                .setUiFlowType(ekycViewModel.uiFlowTypes.first())
                                .setShowFaceHelp(false)
                                .setSkipConfirmScreen(ekycViewModel.ekycConfig?.skipConfirmScreen ?: false)
                                .setFaceTitle(faceTitle = getString(R.string.vdo_toolbar_capture_face))
                                .setAdvancedLivenessConfig(advancedLivenessConfig)
                                .setIdCardMinRatio(ekycViewModel.ekycConfig?.idCardMinRatio ?: 0.6f)
                                .build()
                            ViettelEkycSDK.startEkyc(this@VDOEkycServiceActivity, config)
                        } else {
                            // The card back cannot come from the two removed card types. The
                            // removal changes the view model's own list, so later configs built
                            // from cardTypes, such as the face capture, see it as well.
                            if(ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_BACK) {
                                ekycViewModel.cardTypes.removeIf {
                                    it == EkycConfig.IdCardType.CHIP_BASED_CITIZEN_IDENTITY_CARD
                                }
                                ekycViewModel.cardTypes.removeIf {
                                    it == EkycConfig.IdCardType.TRANSITIONAL_CITIZEN_CODE
                                }
                            }
                            // Card capture always sends a fixed CCCD-only list with MRZ on,
                            // whatever cardTypes now contains.
                            val config = EkycConfigBuilder(
                                clientCode = "",
                                token = ""
                            )
                                .setIdCardTypes(mutableListOf(EkycConfig.IdCardType.CCCD))
                                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                                .setUiFlowType(ekycViewModel.uiFlowTypes.first())
                                .setSkipConfirmScreen(ekycViewModel.ekycConfig?.skipConfirmScreen ?: false)
                                .setAdvancedLivenessConfig(advancedLivenessConfig)
                                .setIsEnableMRZ(true)
                                .setShowCardHelp(enableCardHelp = false)
                                .build()
                            ViettelEkycSDK.startEkyc(this@VDOEkycServiceActivity, config)
                        }
                    } else {
                        this@VDOEkycServiceActivity.ekycViewModel._errorState.postValue(
                            EkycErrorState(
                                code = EkycErrorCode.ES_SDK_12.value,
                                message = getString(R.string.vdo_content_output_fail)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the close action for a backend error. It ends the session as FAIL and passes the
     * given code and message on to the caller.
     */
    private fun handleErrorButtonNegativeOnClick(errorCode: String, errorMessage: String?): ClickListener {
        return object : ClickListener() {
            override fun onClick() {
                super.onClick()
                ekycViewModel.trackingEvent("Epass_onboarding_popup_error_user_button_close")
                this@VDOEkycServiceActivity.setEkycServiceResult(
                    EkycServiceResult(
                        resultState = EkycServiceState.FAIL.code,
                        ekycId = null,
                        error = EkycErrorState(
                            code = errorCode,
                            message = errorMessage
                        )
                    )
                )
            }
        }
    }

    /**
     * Inflates a fresh navigation graph and chooses its start screen from the server's nextStep.
     * When the flow overview should be shown, or nextStep matches none of these cases, the start
     * destination from the graph resource is kept. Setting the graph replaces anything already
     * shown, and the intent extras become the start destination's arguments.
     */
    private fun showFirstFragment(ekycBusinessResponse: EkycBusinessResponse) {
        Log.d("TAG", "showFirstFragment: ")
        navControllerEkyc.navInflater.inflate(R.navigation.vdo_sdk_ekyc_navigation).apply {
            if (!ekycViewModel.shouldShowFlowOverview) {
                when (ekycBusinessResponse.data?.nextStep) {
                    StepType.SELFIE.type -> {
                        setStartDestination(R.id.guideInfoFaceCaptureFragment)
                    }
                    StepType.ID_CARD.type -> {
                        setStartDestination(R.id.guideInfoIdentityPictureFragment)
                    }
                    StepType.TAPCHIP.type -> {
                        setStartDestination(R.id.guideInfoNfcIdFragment)
                    }
                    StepType.ID_CARD_QRCODE.type -> {
                        setStartDestination(R.id.guideQRFragment)
                    }
                }
            }
        }.also {
            // setGraph navigates to the start destination at once, which is why this is only
            // called after the NFC check passes.
            navControllerEkyc.setGraph(it, intent.extras)
        }
    }

    /**
     * Routes one capture flow. A face flow goes to the face guide and then to startFaceCheckSdk. A
     * card flow gets a guide screen only at the start of a session; later card sides are launched
     * straight away. For example, with [ID_CARD_FRONT, ID_CARD_BACK] and the index at 1, the front
     * goes through the guide. onActivityResult then raises the index to 2 and calls this with
     * ID_CARD_BACK, and since 2 > 1 it launches directly.
     */
    private fun startEkycSDK(uiFlowType: EkycConfig.UiFlowType) {
        if (uiFlowType == EkycConfig.UiFlowType.FACE_BASIC ||
            uiFlowType == EkycConfig.UiFlowType.FACE_ADVANCED
        ) {
            // The first call navigates; once the face guide is current, the next call starts the
            // SDK.
            val destinationId = navControllerEkyc.currentDestination?.id
            if (destinationId != R.id.guideInfoFaceCaptureFragment) {
                ekycViewModel.navigateTo(R.id.guideInfoFaceCaptureFragment)
            } else if (destinationId == R.id.guideInfoFaceCaptureFragment) {
                startFaceCheckSdk()
            }
        } else if (ekycViewModel.uiFlowTypes.size > 1) {
            // An index above 1 means at least one side has already been captured, so the guide is
            // skipped.
            if (ekycViewModel.currentStepIndex > 1) {
                if(uiFlowType == EkycConfig.UiFlowType.ID_CARD_BACK) {
                    ekycViewModel.cardTypes.removeIf {
                        it == EkycConfig.IdCardType.CHIP_BASED_CITIZEN_IDENTITY_CARD
                    }
                    ekycViewModel.cardTypes.removeIf {
                        it == EkycConfig.IdCardType.TRANSITIONAL_CITIZEN_CODE
                    }
                }
                val advancedLivenessConfig = AdvancedLivenessConfig(
                    leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                    rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                    duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45,
                    challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
                )
                // Unlike startIdentitySdk, this uses the view model's cardTypes and the uiFlowType
                // passed in, not the first entry of the list.
                val config = EkycConfigBuilder(
                    clientCode = "",
                    token = ""
                )
                    .setIdCardTypes(ekycViewModel.cardTypes)
                    .setSdkType(EkycConfig.SdkType.UI_ONLY)
                    .setUiFlowType(uiFlowType)
                    .setAdvancedLivenessConfig(advancedLivenessConfig)
                    .setIsEnableMRZ(true)
                    .setShowCardHelp(false)
                    .setSkipConfirmScreen(ekycViewModel.ekycConfig?.skipConfirmScreen ?: false)
                    .build()
                ViettelEkycSDK.startEkyc(this@VDOEkycServiceActivity, config)
            } else {
                // The guide path ends in startIdentitySdk, which always launches
                // uiFlowTypes.first().
                val destinationId = navControllerEkyc.currentDestination?.id
                if (destinationId != R.id.guideInfoIdentityPictureFragment) {
                    ekycViewModel.navigateTo(R.id.guideInfoIdentityPictureFragment)
                } else if (destinationId == R.id.guideInfoIdentityPictureFragment) {
                    startIdentitySdk()
                }
            }
        } else {
            // A single card flow behaves like the first side of a multi-flow session.
            val destinationId = navControllerEkyc.currentDestination?.id
            if (destinationId != R.id.guideInfoIdentityPictureFragment) {
                ekycViewModel.navigateTo(R.id.guideInfoIdentityPictureFragment)
            } else if (destinationId == R.id.guideInfoIdentityPictureFragment) {
                startIdentitySdk()
            }
        }
    }

    /**
     * Builds every dependency from the serialized EkycConfiguration in the intent and sends the
     * first business request. Without that extra, nothing here runs and ekycViewModel stays
     * uninitialised.
     */
    private fun initData() {
        (intent.getSerializableExtra("ekyc_service_access_info_key") as? EkycConfiguration)?.let {
            this.accessInfo = it
            // The main API uses the configured host and the network info derived from the same
            // configuration.
            val networkService = provideEkycService(
                baseUrl = it.hostUrl,
                header = it.toNetworkInfo()
            )
            val repository = EkycServiceRepositoryImpl(networkService)
            // Tracking is optional. A repository is built only when a non-empty trackingUrl is
            // present, and null is passed to the factory otherwise.
            var adjustTrackingRepository: VDOAdjustTrackingRepositoryImpl? = null
            it.trackingInput?.let { trackingInput ->
                if (!trackingInput.trackingUrl.isNullOrEmpty()) {
                    val adjustTrackingService = provideVDOAdjustTrackingApiService(
                        trackingInput.trackingUrl,
                        header = it.toNetworkInfo(),
                        isRetry = true,
                        authToken = trackingInput.authToken
                    )
                    adjustTrackingRepository = VDOAdjustTrackingRepositoryImpl(adjustTrackingService)
                }
            }
            val viewModelFactory = ViewModelFactory(repository, adjustTrackingRepository)
            // ViewModelProviders keeps one instance per activity scope across configuration
            // changes. The factory is only used when no instance exists yet.
            ekycViewModel = ViewModelProviders.of(this@VDOEkycServiceActivity, viewModelFactory).get(EkycServiceViewModel::class.java)
            it.trackingInput?.let { trackingInput ->
                ekycViewModel.eventTrackingDataMap = trackingInput.evtData.toStringMap()
                ekycViewModel.trackingInput = (
                    VDOEkycTrackingInput(
                        trackingInput.trackingUrl,
                        trackingInput.appToken,
                        trackingInput.authToken,
                        trackingInput.idfv,
                        trackingInput.evtData
                    )
                )
            }

            // The business and flow keys decide the flow the server starts. The overview flag
            // later controls showFirstFragment.
            val requestBody = EkycBusinessRequest()
            requestBody.businessKey = it.businessKey
            requestBody.flowKey = it.flowKey
            ekycViewModel.shouldShowFlowOverview = it.shouldShowFlowOverview

            // The data block is attached only for a non-empty ekycId; otherwise the request keeps
            // its default data.
            if (!it.ekycId.isNullOrEmpty()) {
                requestBody.data = EkycBusinessRequest.Data(it.ekycId)
            }

            // The response arrives through ekycInitResult and leads to showFirstFragment or to an
            // NFC bottom sheet.
            ekycViewModel.initEkycService(requestBody)
        }
    }

    /**
     * Handles every ViettelEkycSDK capture result. A single flow is submitted at once. Multi-flow
     * sessions collect one image per flow in imageDataList and submit after the last flow. A
     * missing or unsuccessful result clears the collected images.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uiFlowResult = ViettelEkycSDK.getUiFlowResult(requestCode, resultCode, data)
        if (uiFlowResult?.resultState == ResultState.Success) {
            if (ekycViewModel.uiFlowTypes.size == 1) {
                // The QR result is sent with the raw QR image and the decoded card fields. Any
                // missing field is sent as an empty string.
                if (ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.QR_CODE) {
                    val qrCodeData = uiFlowResult.qrCodeCCCDData
                    ekycViewModel.submitQRResult(
                        ekycViewModel.submitId,
                        QrCodeRequest(
                            action = ekycViewModel.nextStep,
                            images = listOf(
                                QrCodeRequest.Image(
                                    type = FlowType.QRCODE_ID_CARD.type,
                                    data = uiFlowResult.rawImageQR ?: ""
                                )
                            ),
                            data = QrCodeRequest.RequestData(
                                scanCode = QrCodeRequest.ScanCode(
                                    qrData = QrCodeRequest.QrData(
                                        id = qrCodeData?.id ?: "",
                                        oldId = qrCodeData?.oldid ?: "",
                                        name = qrCodeData?.name ?: "",
                                        dob = qrCodeData?.dob ?: "",
                                        gender = qrCodeData?.sex ?: "",
                                        address = qrCodeData?.address ?: "",
                                        issueDate = qrCodeData?.issuedate ?: "",
                                    )
                                )
                            )
                        )
                    )
                } else {
                    // The single cropped image gets its type from the flow: front and back map to
                    // the FlowType constants, and any other flow uses the nextStep string. A null
                    // bitmap is sent as "".
                    ekycViewModel.submitEkycService(
                        ekycViewModel.submitId,
                        SubmitEkycRequest(
                            action = ekycViewModel.nextStep,
                            images = listOf(
                                ImageData(
                                    type = when {
                                        ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_FRONT ->
                                            FlowType.FRONT_ID_CARD.type
                                        ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_BACK ->
                                            FlowType.BACK_ID_CARD.type
                                        else -> ekycViewModel.nextStep
                                    },
                                    data = encodeBitmapToBase64(
                                        bitmap = uiFlowResult.localCroppedImage
                                    )
                                )
                            )
                        )
                    )
                }
            } else if (ekycViewModel.uiFlowTypes.size > 1) {
                // Here currentStepIndex is the one-based position of the flow just captured. For
                // [ID_CARD_FRONT, ID_CARD_BACK] at index 1, 1 < 2 is true: the front image is
                // stored, the index becomes 2, and the back capture is started. An index of 0
                // skips both branches, so nothing is collected.
                if (ekycViewModel.currentStepIndex != 0 && ekycViewModel.currentStepIndex < ekycViewModel.uiFlowTypes.size) {
                    ekycViewModel.imageDataList.add(
                        ImageData(
                            type = when {
                                ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] ==
                                        EkycConfig.UiFlowType.ID_CARD_FRONT -> FlowType.FRONT_ID_CARD.type
                                ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] ==
                                        EkycConfig.UiFlowType.ID_CARD_BACK -> FlowType.BACK_ID_CARD.type
                                else -> ekycViewModel.nextStep
                            },
                            data = encodeBitmapToBase64(
                                bitmap = uiFlowResult.localCroppedImage
                            )
                        )
                    )
                    // The index is increased before it is read, so uiFlowTypes[index - 1] is the
                    // next flow to capture.
                    ekycViewModel.currentStepIndex++
                    startEkycSDK(ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1])
                } else if (ekycViewModel.currentStepIndex != 0 && ekycViewModel.currentStepIndex == ekycViewModel.uiFlowTypes.size) {
                    // On the last flow, a card back without MRZ data is rejected. The popup offers
                    // a full redo, which clears the collected images and calls retryEKYC, or it
                    // ends the session with ES_SDK_14.
                    if ((ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] == EkycConfig.UiFlowType.ID_CARD_BACK) &&
                        uiFlowResult.mrzData == null
                    ) {
                        showPopUp(
                            title = getString(R.string.vdo_default_title),
                            content = getString(R.string.vdo_dialog_error_mrz_content),
                            buttonPositiveText = getString(R.string.vdo_redo),
                            onClickPositive = object : ClickListener() {
                                override fun onClick() {
                                    super.onClick()
                                    ekycViewModel.imageDataList.clear()
                                    this@VDOEkycServiceActivity.retryEKYC()
                                }
                            },
                            onClickNegative = object : ClickListener() {
                                override fun onClick() {
                                    super.onClick()
                                    this@VDOEkycServiceActivity.setEkycServiceResult(
                                        EkycServiceResult(
                                            resultState = EkycServiceState.FAIL.code,
                                            ekycId = null,
                                            error = EkycErrorState(
                                                code = EkycErrorCode.ES_SDK_14.value,
                                                message = this@VDOEkycServiceActivity.getString(R.string.vdo_dialog_error_mrz_content)
                                            )
                                        )
                                    )
                                }
                            },
                            isShowRetryButton = true,
                            isShowNegativeButton = true
                        )
                    } else if ((ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] == EkycConfig.UiFlowType.ID_CARD_BACK) &&
                        (uiFlowResult.mrzData != null)
                    ) {
                        // The last image is stored and all images are submitted together with the
                        // MRZ fields. The name is the surnames and given names joined by one
                        // space, and idNumber is sent empty.
                        ekycViewModel.imageDataList.add(
                            ImageData(
                                type = when {
                                    ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] ==
                                            EkycConfig.UiFlowType.ID_CARD_FRONT -> FlowType.FRONT_ID_CARD.type
                                    ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] ==
                                            EkycConfig.UiFlowType.ID_CARD_BACK -> FlowType.BACK_ID_CARD.type
                                    else -> ekycViewModel.nextStep
                                },
                                data = encodeBitmapToBase64(
                                    bitmap = uiFlowResult.localCroppedImage
                                )
                            )
                        )
                        // After the increment the index is one past the list size, and it stays
                        // there until submitResult resets it to 0.
                        ekycViewModel.currentStepIndex++
                        ekycViewModel.submitEkycService(
                            ekycViewModel.submitId,
                            SubmitEkycRequest(
                                action = ekycViewModel.nextStep,
                                images = ekycViewModel.imageDataList,
                                data = ScanData(
                                    scanCode = ScanCode(
                                        mrzData = MRZData(
                                            mrzCode = "",
                                            countryCode = uiFlowResult.mrzData?.countryCode,
                                            dob = uiFlowResult.mrzData?.birthdate,
                                            name = "${uiFlowResult.mrzData?.surnames} ${uiFlowResult.mrzData?.givenNames}",
                                            gender = uiFlowResult.mrzData?.sex,
                                            expiryDate = uiFlowResult.mrzData?.expiryDate
                                        )
                                    )
                                )
                            )
                        )
                    } else {
                        // A last flow other than the card back is submitted without scan data.
                        ekycViewModel.imageDataList.add(
                            ImageData(
                                type = when {
                                    ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] ==
                                            EkycConfig.UiFlowType.ID_CARD_FRONT -> FlowType.FRONT_ID_CARD.type
                                    ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] ==
                                            EkycConfig.UiFlowType.ID_CARD_BACK -> FlowType.BACK_ID_CARD.type
                                    else -> ekycViewModel.nextStep
                                },
                                data = encodeBitmapToBase64(
                                    bitmap = uiFlowResult.localCroppedImage
                                )
                            )
                        )
                        ekycViewModel.currentStepIndex++
                        ekycViewModel.submitEkycService(
                            ekycViewModel.submitId,
                            SubmitEkycRequest(
                                action = ekycViewModel.nextStep,
                                images = ekycViewModel.imageDataList
                            )
                        )
                    }
                }
            }
        } else {
            // A cancelled or failed capture throws away the partial set, so a later retry starts
            // with no leftover images.
            ekycViewModel.imageDataList.clear()
        }
    }

    /**
     * Launches card capture for the first flow with a fixed CCCD list and MRZ on. An empty flow
     * list becomes an ES_SDK_12 error instead.
     */
    private fun startIdentitySdk() {
        if (ekycViewModel.uiFlowTypes.isNotEmpty()) {
            // Drops the two chip-related card types when the first flow is the card back. This
            // changes the shared list in the view model.
            if(ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_BACK) {
                ekycViewModel.cardTypes.removeIf {
                    it == EkycConfig.IdCardType.CHIP_BASED_CITIZEN_IDENTITY_CARD
                }
                ekycViewModel.cardTypes.removeIf {
                    it == EkycConfig.IdCardType.TRANSITIONAL_CITIZEN_CODE
                }
            }
            val advancedLivenessConfig = AdvancedLivenessConfig(
                leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45,
                challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
            )
            val config = EkycConfigBuilder(
                clientCode = "",
                token = ""
            )
                .setIdCardTypes(mutableListOf(EkycConfig.IdCardType.CCCD))
                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                .setUiFlowType(ekycViewModel.uiFlowTypes.first())
                .setAdvancedLivenessConfig(advancedLivenessConfig)
                .setIsEnableMRZ(true)
                .setSkipConfirmScreen(ekycViewModel.ekycConfig?.skipConfirmScreen ?: false)
                .setShowCardHelp(enableCardHelp = false)
                .build()
            ViettelEkycSDK.startEkyc(this, config)
        } else {
            this@VDOEkycServiceActivity.ekycViewModel._errorState.postValue(
                EkycErrorState(
                    code = EkycErrorCode.ES_SDK_12.value,
                    message = getString(R.string.vdo_content_output_fail)
                )
            )
        }
    }

    /**
     * Launches face capture with the same face settings as the retry path. Unlike
     * startIdentitySdk, it builds directly from uiFlowTypes.first(), so it relies on the caller
     * having a non-empty list.
     */
    private fun startFaceCheckSdk() {
        val advancedLivenessConfig = AdvancedLivenessConfig(
            leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
            rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
            duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45,
            challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
        )
        val config = EkycConfigBuilder(
            clientCode = "",
            token = ""
        )
            .setIdCardTypes(ekycViewModel.cardTypes)
            .setSdkType(EkycConfig.SdkType.UI_ONLY)
            .isCacheImage(ekycViewModel.ekycConfig?.cacheImage ?: true)
            .isSaveVideo(ekycViewModel.ekycConfig?.saveVideo ?: true)
            .setUiFlowType(ekycViewModel.uiFlowTypes.first())
            .setShowFaceHelp(false)
            .setSkipConfirmScreen(ekycViewModel.ekycConfig?.skipConfirmScreen ?: false)
            .setFaceTitle(faceTitle = getString(R.string.vdo_toolbar_capture_face))
            .setAdvancedLivenessConfig(advancedLivenessConfig)
            .setIdCardMinRatio(ekycViewModel.ekycConfig?.idCardMinRatio ?: 0.6f)
            .build()
        ViettelEkycSDK.startEkyc(this, config)
    }

    /**
     * Restarts capture from the first flow after an MRZ failure. The index is reset as in the
     * retry button (1 for several flows, 0 for one), so onActivityResult collects images again
     * from the first position. An empty list becomes an ES_SDK_12 error.
     */
    private fun retryEKYC() {
        if (ekycViewModel.uiFlowTypes.isNotEmpty()) {
            if(ekycViewModel.uiFlowTypes.size > 1) ekycViewModel.currentStepIndex = 1
            else if(ekycViewModel.uiFlowTypes.size == 1) ekycViewModel.currentStepIndex = 0
            if(ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_BACK) {
                ekycViewModel.cardTypes.removeIf {
                    it == EkycConfig.IdCardType.CHIP_BASED_CITIZEN_IDENTITY_CARD
                }
                ekycViewModel.cardTypes.removeIf {
                    it == EkycConfig.IdCardType.TRANSITIONAL_CITIZEN_CODE
                }
            }
            val advancedLivenessConfig = AdvancedLivenessConfig(
                leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45,
                challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
            )
            val config = EkycConfigBuilder(
                clientCode = "",
                token = ""
            )
                .setIdCardTypes(mutableListOf(EkycConfig.IdCardType.CCCD))
                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                .setUiFlowType(ekycViewModel.uiFlowTypes.first())
                .setAdvancedLivenessConfig(advancedLivenessConfig)
                .setIsEnableMRZ(true)
                .setSkipConfirmScreen(ekycViewModel.ekycConfig?.skipConfirmScreen ?: false)
                .setShowCardHelp(enableCardHelp = false)
                .build()
            ViettelEkycSDK.startEkyc(this, config)
        } else {
            this@VDOEkycServiceActivity.ekycViewModel._errorState.postValue(
                EkycErrorState(
                    code = EkycErrorCode.ES_SDK_12.value,
                    message = getString(R.string.vdo_content_output_fail)
                )
            )
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 85 and Base64-encodes it. NO_WRAP keeps the output
     * on one line with no newlines. A null bitmap gives an empty string.
     */
    private fun encodeBitmapToBase64(bitmap: Bitmap?): String {
        if (bitmap == null) return ""
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Shows the overlay and starts the ring rotation. The animation is loaded each time, and
     * hideLoading clears it.
     */
    private fun showLoading() {
        layerLogo.visibility = View.VISIBLE
        layerRing.visibility = View.VISIBLE
        loadingView.visibility = View.VISIBLE
        val rotateAnimation = AnimationUtils.loadAnimation(layerRing.context, R.anim.vdo_rotate)
        layerRing.startAnimation(rotateAnimation)
    }

    /**
     * The animation is cleared before the views are hidden, so nothing keeps animating on an
     * invisible view.
     */
    private fun hideLoading() {
        layerRing.clearAnimation()
        layerLogo.visibility = View.GONE
        layerRing.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    /**
     * Ends the session. The result goes to EkycServiceManager and is also set as the activity
     * result under the key the caller reads, with result code 168. finish() runs each time, so
     * every ending path that calls this also closes the screen.
     */
    fun setEkycServiceResult(result: EkycServiceResult) {
        EkycServiceManager.notifyResult(result)
        val intent = Intent()
        intent.putExtra("ekyc_service_result_key", result)
        setResult(168, intent)
        finish()
    }

    /**
     * Shows a ConfirmationDialog. A button's text is null when its show flag is false. When the
     * flag is true, an empty or null text falls back to vdo_retry or vdo_later. For example,
     * show-retry with "" gives vdo_retry, and show-negative false gives null whatever text was
     * passed.
     */
    internal fun showPopUp(
        title: String, content: CharSequence? = null,
        buttonPositiveText: String? = getString(R.string.vdo_retry),
        buttonNegativeText: String? = getString(R.string.vdo_later),
        onClickPositive: ClickListener? = null,
        onClickNegative: ClickListener? = null,
        isShowRetryButton: Boolean = false,
        isShowNegativeButton: Boolean = true,
    ) {
        val finalButtonPositiveText = if (isShowRetryButton) {
            if (buttonPositiveText.isNullOrEmpty()) {
                getString(R.string.vdo_retry)
            } else {
                buttonPositiveText
            }
        } else {
            null
        }
        val finalButtonNegativeText = if (isShowNegativeButton) {
            if (buttonNegativeText.isNullOrEmpty()) {
                getString(R.string.vdo_later)
            } else {
                buttonNegativeText
            }
        } else {
            null
        }
        // Every popup uses the same fragment tag, whatever screen it comes from.
        ConfirmationDialog.newInstance(
            title = title,
            content = content,
            buttonPositive = finalButtonPositiveText,
            buttonNegative = finalButtonNegativeText,
            onPositive = onClickPositive,
            onNegative = onClickNegative
        ).show(supportFragmentManager, "guide_info_identity_picture_fragment")
    }

    /**
     * Shown when the device has no NFC hardware. It offers two workarounds, and its CTA ends the
     * session with NOT_SUPPORT_NFC.
     */
    private fun showBtsNfcNotSupported() {
        ModalCtaChecklistFragment.newInstance(
            bannerRes = R.drawable.vdo_il_khong_ho_tro_quet_chip,
            title = getString(R.string.vdo_bts_nfc_not_supported_title),
            message = getString(R.string.vdo_bts_nfc_not_supported_message),
            checklist1 = ModalCtaChecklistFragment.CheckListModel(
                thumbTitle = getString(R.string.vdo_method_1),
                content = getString(R.string.vdo_bts_nfc_not_supported_workaround1),
                clickableContent = getString(R.string.vdo_bts_nfc_not_supported_workaround1_device_list),
                clickableContentClick = object : ClickListener() {
                    override fun onClick() {
                        // The device list opens only if the CMS HTML content has already loaded. A
                        // tap before that does nothing and is not tracked.
                        val deviceListContent = this@VDOEkycServiceActivity.ekycViewModel.cmsHtmlContent.value
                        if (deviceListContent != null) {
                            val devicesListBottomSheet = BottomSheetWebView(
                                context = this@VDOEkycServiceActivity,
                                title = this@VDOEkycServiceActivity.getString(R.string.vdo_bts_list_device_title),
                                webUrl = deviceListContent,
                                onDismissListener = BtsNfcNotSupportedAction(this@VDOEkycServiceActivity)
                            )
                            devicesListBottomSheet.show()
                            this@VDOEkycServiceActivity.ekycViewModel.trackingEvent("Epass_onboarding_popup_notsupported_nfc_user_button_listdevice")
                        }
                    }
                }
            ),
            checklist2 = ModalCtaChecklistFragment.CheckListModel(
                thumbTitle = getString(R.string.vdo_method_2),
                content = getString(R.string.vdo_bts_nfc_not_supported_workaround2)
            ),
            ctaButtonText = getString(R.string.vdo_cta_understood)
        ).apply {
            // This tracking runs while the sheet is being built, before it is shown.
            this@VDOEkycServiceActivity.ekycViewModel.trackingEvent("Epass_onboarding_popup_notsupported_nfc_webview_popup_info")
            setButtonCtaClickListener {
                this@VDOEkycServiceActivity.ekycViewModel.trackingEvent("Epass_onboarding_popup_notsupported_nfc_user_button_continue")
                this@VDOEkycServiceActivity.setEkycServiceResult(
                    EkycServiceResult(
                        resultState = EkycServiceState.FAIL.code,
                        ekycId = null,
                        error = EkycErrorState(
                            code = EkycErrorCode.NOT_SUPPORT_NFC.value,
                            message = this@VDOEkycServiceActivity.getString(R.string.vdo_content_not_support_nfc)
                        )
                    )
                )
            }
        }.show(supportFragmentManager, "")
    }

    /**
     * Shown when NFC is off. Both the CTA and the close button end this session with NFC_NOT_OPEN.
     * The CTA opens the NFC settings first.
     */
    private fun showBtsRequestEnableNfc() {
        ModalCtaChecklistFragment.newInstance(
            bannerRes = R.drawable.vdo_il_nfc_permission_check_guide,
            title = getString(R.string.vdo_bts_nfc_not_enabled_title),
            message = getString(R.string.vdo_bts_nfc_not_enabled_message),
            ctaButtonText = getString(R.string.vdo_cta_turn_on_nfc),
            enableCloseButton = true
        ).apply {
            setButtonCtaClickListener {
                this@VDOEkycServiceActivity.ekycViewModel.trackingEvent("Epass_onboarding_popup_nfc_user_button_continue")
                this@VDOEkycServiceActivity.goToNfcSettings()
            }
            setButtonCloseClickListener {
                this@VDOEkycServiceActivity.setEkycServiceResult(
                    EkycServiceResult(
                        resultState = EkycServiceState.FAIL.code,
                        ekycId = null,
                        error = EkycErrorState(
                            code = EkycErrorCode.NFC_NOT_OPEN.value,
                            message = ""
                        )
                    )
                )
            }
        }.show(supportFragmentManager, "")
        // This event is tracked after show(), which only schedules the fragment transaction.
        this@VDOEkycServiceActivity.ekycViewModel.trackingEvent(
            "Epass_onboarding_popup_nfc_webview_popup_info"
        )
    }

    /**
     * Opens the system NFC settings and at once finishes this activity with NFC_NOT_OPEN. After
     * enabling NFC, the user has to start a new session.
     */
    private fun goToNfcSettings() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        this@VDOEkycServiceActivity.setEkycServiceResult(
            EkycServiceResult(
                resultState = EkycServiceState.FAIL.code,
                ekycId = null,
                error = EkycErrorState(
                    code = EkycErrorCode.NFC_NOT_OPEN.value,
                    message = ""
                )
            )
        )
    }
}
