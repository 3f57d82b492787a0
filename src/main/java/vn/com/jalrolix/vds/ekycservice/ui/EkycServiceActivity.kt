/*
 * Runs an identity-verification flow inside one activity. It reads an EkycConfiguration from the
 * launching intent, builds a Retrofit-backed repository and view model, and asks the view model to
 * start the service. Observers on the view model's LiveData then drive navigation, dialogs, the
 * loading overlay, the capture SDK and NFC chip reading. Capture results come back through
 * onActivityResult, are JPEG/Base64 encoded, collected in the view model by step index, and
 * submitted. NFC tags arrive through foreground dispatch in onNewIntent, and every outcome ends in
 * setEkycServiceResult, which hands an EkycServiceResult to the caller and finishes.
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
import androidx.lifecycle.ViewModelProvider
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
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.databinding.VdoActivityEkycServiceBinding
import vn.com.jalrolix.vds.ekycservice.model.BackRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessRequest
import vn.com.jalrolix.vds.ekycservice.model.EkycBusinessResponse
import vn.com.jalrolix.vds.ekycservice.model.EkycConfiguration
import vn.com.jalrolix.vds.ekycservice.model.EkycErrorState
import vn.com.jalrolix.vds.ekycservice.model.EkycServiceResult
import vn.com.jalrolix.vds.ekycservice.model.ImageData
import vn.com.jalrolix.vds.ekycservice.model.MRZData
import vn.com.jalrolix.vds.ekycservice.model.ResultData
import vn.com.jalrolix.vds.ekycservice.model.ScanCode
import vn.com.jalrolix.vds.ekycservice.model.ScanData
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycRequest
import vn.com.jalrolix.vds.ekycservice.model.SubmitEkycResponse
import vn.com.jalrolix.vds.ekycservice.model.error.EkycErrorCode
import vn.com.jalrolix.vds.ekycservice.model.toNetworkInfo
import vn.com.jalrolix.vds.ekycservice.network.EkycApiService
import vn.com.jalrolix.vds.ekycservice.network.retrofit
import vn.com.jalrolix.vds.ekycservice.repository.EkycServiceRepositoryImpl
import vn.com.jalrolix.vds.ekycservice.ui.widget.bottomsheetdialog.BottomSheetWebView
import vn.com.jalrolix.vds.ekycservice.ui.widget.bottomsheetdialog.ModalCtaChecklistFragment
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ConfirmationDialog
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.com.jalrolix.vds.ekycservice.util.FlowType
import vn.com.jalrolix.vds.ekycservice.util.StepType
import vn.com.jalrolix.vds.ekycservice.util.setSpan
import vn.com.jalrolix.vds.ekycservice.viewmodel.EkycServiceViewModel
import vn.com.jalrolix.vds.ekycservice.viewmodel.ViewModelFactory

/**
 * Besides accessInfo, the flow state (step index, flow types, card types, collected images, NFC
 * client) lives in the view model, and ViewModelProvider keeps it across configuration changes.
 * The activity reads and mutates that state from many callbacks.
 */
class EkycServiceActivity : AppCompatActivity() {

    private lateinit var binding: VdoActivityEkycServiceBinding
    /**
     * Assigned in onCreate from the nav host, then read by observers and the back handler to
     * decide whether a guide screen is already showing.
     */
    private lateinit var navControllerEkyc : NavController
    /**
     * Resolved on first use and null on devices without an NFC adapter, in which case
     * startScanning does nothing.
     */
    private val nfcAdapter: NfcAdapter? by lazy {
        NfcAdapter.getDefaultAdapter(this)
    }
    /**
     * Null when the intent extra is missing or is not an EkycConfiguration; initData then skips
     * creating the view model.
     */
    private var accessInfo: EkycConfiguration? = null

    /**
     * Assigned only inside initData, and only when accessInfo is present; every observer and click
     * handler below dereferences it.
     */
    lateinit var ekycViewModel: EkycServiceViewModel

    /**
     * Returns an empty string for a null bitmap instead of failing, so callers can always build an
     * ImageData.
     */
    private fun encodeBitmapToBase64(bitmap: Bitmap?): String {
        if(bitmap == null){
            return ""
        }
        val outputStream = ByteArrayOutputStream()
        // Encodes as JPEG at quality 85 into memory; the bytes are then Base64-encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
        val byteArray = outputStream.toByteArray()
        // NO_WRAP yields one line without newline characters, so the value can be embedded
        // directly in a JSON request body.
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VdoActivityEkycServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before observerData, because that method dereferences ekycViewModel, which
        // initData creates.
        initData()
        // Observers registered here receive values only once the activity is at least STARTED, so
        // navControllerEkyc is assigned before any observer runs.
        observerData()
        // setupNavigation
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sdkekyc)
                as NavHostFragment
        navControllerEkyc = navHostFragment.navController
        // Registered last so the back callback can read both the nav controller and the view
        // model.
        handleBackAction()
    }

    /**
     * Tag discoveries arrive here, not as a new activity, because startScanning targets this
     * activity with FLAG_ACTIVITY_SINGLE_TOP.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent ?: return
        // Yields null when the intent carries no IsoDep tag, and such intents are ignored.
        val iso = NfcFunctions.getIsoDep(intent)
        iso?.let {
            handleNFCData(it)
        }
    }

    /**
     * The caller receives result code 168 and must read the EkycServiceResult from the
     * "ekyc_service_result_key" extra.
     */
    fun setEkycServiceResult(result: EkycServiceResult) {
        val intent = Intent().apply {
            putExtra("ekyc_service_result_key", result)
        }
        setResult(168, intent)
        // Finishing right after setResult means the result is final; no later step in this
        // activity can replace it.
        finish()
    }

    private fun initData() {
        accessInfo =
            intent.getSerializableExtra("ekyc_service_access_info_key") as? EkycConfiguration
        accessInfo?.let { config ->
            val hostUrl = config.hostUrl
            // Network settings come from the configuration, so each launch can point at its own
            // host and network options.
            val networkInfo = config.toNetworkInfo()
            val apiService = retrofit(hostUrl, networkInfo).create(EkycApiService::class.java)
            val ekycRepository = EkycServiceRepositoryImpl(apiService)
            // The factory injects the repository; ViewModelProvider returns the existing instance
            // after recreation, so flow state is kept.
            ekycViewModel = ViewModelProvider(this, ViewModelFactory(ekycRepository)).get(EkycServiceViewModel::class.java)

            val request = EkycBusinessRequest().apply {
                this.businessKey = config.businessKey
                this.flowKey = config.flowKey
                // The view model flag is set inside the request's apply block; it does not touch
                // the request and is read later by showFirstFragment.
                ekycViewModel.shouldShowFlowOverview = config.shouldShowFlowOverview
                // An ekycId is attached only when it is non-null and non-empty; otherwise the
                // request keeps its default data.
                config.ekycId?.takeIf { it.isNotEmpty() }?.let {
                    data = EkycBusinessRequest.Data(it)
                }
            }
            // Starts the flow; the response reaches the ekycInitResult observer below.
            ekycViewModel.initEkycService(request)
        }

    }

    private fun observerData() {
        // Central navigation path: screens and the activity post an action or destination id to
        // the view model, and this observer performs the navigation.
        ekycViewModel.navigateTo.observe(this) { actionId ->
            navControllerEkyc.navigate(actionId)
        }
        // Decides whether the first screen can be shown. When the step list contains TAPCHIP, NFC
        // must be on; otherwise a bottom sheet is shown and the flow stops here. A null or empty
        // step list skips the NFC check.
        ekycViewModel.ekycInitResult.observe(this) {
            if(!it.data?.executionSteps.isNullOrEmpty()) {
                if (it.data?.executionSteps?.contains(StepType.TAPCHIP.type) == true) {
                    val nfcStatus = NfcSDK.checkNfc(this)
                    // NFC_ON falls through to showFirstFragment. Any status other than the three
                    // listed returns without showing anything.
                    when (nfcStatus) {
                        NfcSupport.NFC_ON -> {
                        }
                        NfcSupport.NFC_OFF -> {
                            showBtsRequestEnableNfc()
                            return@observe
                        }
                        NfcSupport.NFC_NOT_EXIST -> {
                            showBtsNfcNotSupported()
                            return@observe
                        }
                        else -> return@observe
                    }
                }
            }
            showFirstFragment(it)
        }
        // Starting a step takes two signals. The first navigates to the matching guide screen, and
        // a second signal sent while that guide is showing launches the capture. For TAPCHIP, a
        // destination other than the NFC guide (including none) causes navigation, and being on it
        // starts the chip read.
        ekycViewModel.startEkycState.observe(this) { isStartEkyc ->
            if (isStartEkyc == StepType.TAPCHIP.type) {
                val currentDestinationId = navControllerEkyc.currentDestination?.id
                val guideInfoNfc = R.id.guideInfoNfcIdFragment
                if (currentDestinationId == null || currentDestinationId != guideInfoNfc) {
                    ekycViewModel.navigateTo(guideInfoNfc)
                } else if (currentDestinationId == guideInfoNfc) {
                    ekycViewModel.startTapChip()
                }
            }else if (isStartEkyc == StepType.EKYC_VAI.type) {
                // EKYC_VAI starts only when the view model has at least one flow type; with an
                // empty list the signal is ignored.
                if(ekycViewModel.uiFlowTypes.size >= 1)
                    startEkycSDK(ekycViewModel.uiFlowTypes.first())
            }
        }
        // Any final result from the view model ends the activity with that result.
        ekycViewModel.resultState.observe(this) { ekycServiceResult ->
            setEkycServiceResult(ekycServiceResult)
        }
        ekycViewModel.startTapchipState.observe(this){isStartTapchip->
            if(isStartTapchip)
                // Only true starts the chip read; false is ignored.
                startNFCTapChip()
        }
        ekycViewModel.submitResult.observe(this) {
            // After a successful submission the step index goes back to 0 and the final result is
            // requested by the order id from the response. That request's outcome comes back
            // through resultState.
            ekycViewModel.currentStepIndex = 0
            ekycViewModel.getResultEkycService(it.data!!.orderId)
            // Leaves the guide screen that launched the capture.
            navControllerEkyc.popBackStack()
        }
        ekycViewModel.loadingState.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // Retry popup built from the server's ResultData. Both branches pass isShowRetryButton =
        // true, so showPopUp turns the empty KYC0031 text into the default retry label. The empty
        // negative text becomes the default "later" label, so both buttons always appear.
        ekycViewModel.retryState.observe(this){resultData->
            val onPosItemClick = handleErrorButtonPositiveOnClick(resultData)
            val onNegativeItemClick =
                handleErrorButtonNegativeOnClick(resultData.errorCode, resultData.errorMessage)
            val title: String
            val messageContent: String
            val positiveButtonText: String
            if (resultData.errorCode == "KYC0031") {
                title = getString(R.string.default_title)
                messageContent = resultData.errorMessage.orEmpty()
                positiveButtonText = ""
            } else {
                title = getString(R.string.default_title)
                messageContent = resultData.errorMessage.orEmpty()
                positiveButtonText = getString(R.string.redo)
            }
            showPopUp(
                title = title,
                content = messageContent,
                buttonPositiveText = positiveButtonText,
                buttonNegativeText = "",
                onClickPositive = onPosItemClick,
                onClickNegative = onNegativeItemClick,
                isShowRetryButton = true
            )
        }
        // Error popup with only a close button, because isShowNegativeButton is false; the
        // listeners receive the error state.
        ekycViewModel.errorState.observe(this){state->
            showPopUp(
                title = getString(R.string.default_title),
                content = state.message.orEmpty(),
                buttonPositiveText = getString(R.string.close_title),
                onClickPositive = EkycErrorClickListener(this, state),
                onClickNegative = EkycErrorDismissListener(),
                isShowRetryButton = true,
                isShowNegativeButton = false
            )
        }
    }

    private fun handleNFCData(iso: IsoDep) {
        // Card reading runs on the IO dispatcher, off the main thread. If startNFCTapChip has not
        // created nfcSdk, the null-safe call makes this a no-op.
        lifecycleScope.launch(context = Dispatchers.IO) {
            // Passes an empty base64DG2, the tag from onNewIntent, and a callback bound to this
            // activity.
            ekycViewModel.nfcSdk?.startCheckCard(
                activity = this@EkycServiceActivity, base64DG2 = "", isoDep = iso,
                callback = EkycNfcCallback(this@EkycServiceActivity)
            )
        }
    }

    private fun handleBackAction() {
        // Enabled from the start and tied to this activity's lifecycle, so it replaces the default
        // back behaviour while the activity lives.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are ignored while loading
                if (ekycViewModel.loadingState.value == false) {
                    val currentDestinationId = navControllerEkyc.currentDestination?.id
                    // On the verification-info screen, back goes to the server as a BACK step when
                    // the init response allows it. Otherwise the activity finishes with a
                    // FIRST_BACK failure.
                    if (currentDestinationId == R.id.guidVerifyInfomationFragment) {
                        val ekycInitResponse = ekycViewModel.ekycInitResult.value
                        if(ekycInitResponse?.data?.enableBack == true){
                            ekycViewModel.backStep(ekycViewModel.submitId , BackRequest("BACK"))
                            return
                        }else{
                            setEkycServiceResult(
                                EkycServiceResult(
                                   EkycServiceState.FAIL.code,
                                   null,
                                   error = EkycErrorState(
                                       code = EkycErrorCode.FIRST_BACK.value,
                                       message = ""
                                   )
                               )
                            )
                        }
                    } else if ((currentDestinationId == R.id.guideInfoIdentityPictureFragment
                                || currentDestinationId == R.id.guideInfoNfcIdFragment
                                || currentDestinationId == R.id.guideInfoFaceCaptureFragment)
                    ) {
                        if (ekycViewModel.enableBack) {
                            ekycViewModel.backStep(ekycViewModel.submitId, BackRequest("BACK"))
                            return
                        }
                    }else{
                        return
                    }
                    finish()
                }
            }
        })
    }

    /**
     * Preconditions: nfcInput must be set and NFC must be on; otherwise it returns silently. Each
     * successful call creates a new NFC client and replaces the previous one in the view model.
     */
    internal fun startNFCTapChip() {
        if (ekycViewModel.nfcInput == null){
            return
        }

        val nfcStatus = NfcSDK.checkNfc(this)
        when(nfcStatus){

            NfcSupport.NFC_ON ->{
            }
            else -> return
        }
        // The chip is read with the identity number as the passport-number field, the date of
        // birth, and the expiry date, or an empty string when none is given.
        val nfcConfig = ekycViewModel.nfcInput?.let { input ->

            val expiredDate = input.expiredDate.orEmpty()
            NfcConfig(
                passportNumber = input.identityNumber,
                birthDate = input.dateOfBirth,
                expirationDate = expiredDate
            )
        } ?: return

        // The client is stored in the view model so handleNFCData can use it when a tag arrives
        // through onNewIntent.
        ekycViewModel.nfcSdk = NfcSDK.getClient(nfcConfig, assets)
        // On timeout the SDK's own bottom sheet is dismissed first, then a retry popup is shown.
        // Its content bolds the given phrase inside the timeout message, and its buttons restart
        // or abandon the chip read.
        ekycViewModel.nfcSdk?.setTimeOut(object : NfcSDK.TimeOutCallBack {
            override fun onTimeout(nfcState: NfcState) {
                try {
                    ekycViewModel.nfcSdk?.dismissBottomSheet()
                    showPopUp(
                        title = getString(R.string.default_title),
                        content = getString(R.string.content_need_support_2).setSpan(
                            "đặt và giữ CCCD",
                            listOf(StyleSpan(Typeface.BOLD))
                        ),
                        onClickPositive = RestartTapChipClickListener(this@EkycServiceActivity),
                        onClickNegative = NfcTapChipTimeoutListener(this@EkycServiceActivity),
                        isShowRetryButton = true
                    )
                } catch (e: Exception) {

                }
            }
        })
        // The adapter is prepared before foreground dispatch starts, so a tag detected right away
        // already has a configured client.
        ekycViewModel.nfcSdk?.initNfcAdapter(this)
        startScanning()
    }


    /**
     * Routes NFC tags to this activity while it is in the foreground instead of letting the system
     * choose an app.
     */
    private fun startScanning() {
        val nfcAdapter = this.nfcAdapter
        nfcAdapter?.let {
            val intent = Intent(applicationContext, EkycServiceActivity::class.java)
            // SINGLE_TOP makes tag intents reach onNewIntent of the running instance rather than
            // starting a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            // Tech-list filter limited to IsoDep, the technology NfcFunctions.getIsoDep extracts.
            val filters = arrayOf<Array<String>>(
                arrayOf(IsoDep::class.java.name)
            )

            try {
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, filters)
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Launches the card-capture SDK for the first flow type, or posts ES_SDK_12 to the error
     * state, which shows the error popup, when there are no flow types.
     */
    private fun startIdentitySdk() {
        if (!ekycViewModel.uiFlowTypes.isNullOrEmpty()) {
            // For a back-of-card first step, PASSPORT and CMND are removed from the shared
            // cardTypes list, which later configurations built from cardTypes pass to the SDK.
            if (ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_BACK) {
                ekycViewModel.cardTypes.removeIf { it == EkycConfig.IdCardType.PASSPORT }
                ekycViewModel.cardTypes.removeIf { it == EkycConfig.IdCardType.CMND }
            }

            // Each liveness value falls back to a default when the server config is missing: 30
            // for each angle, 4 retakes and 45 for duration.
            val advancedLivenessConfig = AdvancedLivenessConfig(
                leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
                duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45
            )

            // Card capture is restricted to IdCardType.CCCD, runs the SDK's UI-only mode, enables
            // MRZ reading and hides the card help screen.
            val ekycConfig = EkycConfigBuilder("", "")
                .setIdCardTypes(listOf(EkycConfig.IdCardType.CCCD))
                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                .setUiFlowType(ekycViewModel.uiFlowTypes.first())
                .setAdvancedLivenessConfig(advancedLivenessConfig)
                .setIsEnableMRZ(true)
                .setShowCardHelp(false)
                .build()

            // The SDK reports back through onActivityResult, which decodes the outcome with
            // getUiFlowResult.
            ViettelEkycSDK.startEkyc(this, ekycConfig)
        }else{
            ekycViewModel._errorState.postValue(EkycErrorState(EkycErrorCode.ES_SDK_12.value, ""))
        }
    }

    /**
     * Face-capture launch. It requires a non-empty uiFlowTypes because it calls first(), and it
     * uses the view model's cardTypes with server defaults: cache and video saving on, minimum
     * card ratio 0.6.
     */
    private fun startFaceCheckSdk() {

        val advancedLivenessConfig = AdvancedLivenessConfig(
            leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
            rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
            challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
            duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45
        )

        val ekycConfig = EkycConfigBuilder("", "")
            .setIdCardTypes(ekycViewModel.cardTypes)
            .setSdkType(EkycConfig.SdkType.UI_ONLY)
            .isCacheImage(ekycViewModel.ekycConfig?.cacheImage ?: true)
            .isSaveVideo(ekycViewModel.ekycConfig?.saveVideo ?: true)
            .setUiFlowType(ekycViewModel.uiFlowTypes.first())
            .setShowFaceHelp(false)
            .setFaceTitle(getString(R.string.toolbar_capture_face))
            .setAdvancedLivenessConfig(advancedLivenessConfig)
            .setIdCardMinRatio( ekycViewModel.ekycConfig?.idCardMinRatio ?: 0.6f)
            .build()

        ViettelEkycSDK.startEkyc(this, ekycConfig)
    }


    /**
     * Bolds the first occurrence of boldText. boldText must occur in text, because a missing match
     * gives start index -1. Example: text "abc bold" and boldText "bold" give the span 4..8.
     */
    internal fun getTextBoldSpan(text: String, boldText: String): Spannable {
        val spannableStringText = SpannableStringBuilder(text)
        val startIndex = text.indexOf(boldText)
        val endIndex = startIndex + boldText.length

        spannableStringText
            .setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return spannableStringText
    }

    private fun showLoading() {
        binding.layerLogo.visibility = View.VISIBLE
        binding.layerRing.visibility = View.VISIBLE
        // The rotation is loaded from resources on each show and is stopped by clearAnimation in
        // hideLoading.
        val rotationAnimation = AnimationUtils.loadAnimation(binding.layerRing.context, R.anim.rotate)
        binding.layerRing.startAnimation(rotationAnimation)
    }

    private fun hideLoading() {
        binding.layerRing.clearAnimation()
        binding.layerLogo.visibility = View.GONE
        binding.layerRing.visibility = View.GONE
    }

    /**
     * Positive action of the retry popup. A pending TAPCHIP step restarts the chip read. Otherwise
     * the server's retry config replaces the card and flow types, resets the step index, and
     * relaunches capture for the first flow type.
     */
    private fun handleErrorButtonPositiveOnClick(retryData: ResultData): ClickListener {

        return object : ClickListener() {
            override fun onClick() {
                super.onClick()
                if (ekycViewModel.nextStep == StepType.TAPCHIP.type) {
                    startNFCTapChip()
                    return
                }

                retryData.config?.idCardTypes?.let {
                    // The comma-separated list is split without trimming, so "A,B" gives ["A","B"]
                    // but "A, B" gives ["A"," B"].
                    ekycViewModel.setIDCardTypes(it.split(","))

                }
                retryData.uiFlowType?.let {
                    ekycViewModel.setUIFlowTypes(it)
                    // Index convention: 0 marks a single-step flow; in a multi-step flow the index
                    // is the 1-based position of the step being captured, which onActivityResult
                    // reads as uiFlowTypes[index - 1].
                    if (it.size > 1) {
                        ekycViewModel.currentStepIndex = 1
                    } else if (it.size == 1) {
                        ekycViewModel.currentStepIndex = 0
                    }
                }
                if (!ekycViewModel.uiFlowTypes.isNullOrEmpty()) {

                    val advancedLivenessConfig = AdvancedLivenessConfig(
                        leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                        rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                        challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
                        duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45
                    )

                    // Face flows get the face configuration. Every other flow type gets the card
                    // configuration limited to CCCD with MRZ enabled.
                    val ekycConfig = if(ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.FACE_BASIC || ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.FACE_ADVANCED) {
                        EkycConfigBuilder("", "")
                            .setIdCardTypes(ekycViewModel.cardTypes)
                            .setSdkType(EkycConfig.SdkType.UI_ONLY)
                            .isCacheImage(ekycViewModel.ekycConfig?.cacheImage ?: true)
                            .isSaveVideo(ekycViewModel.ekycConfig?.saveVideo ?: true)
                            .setUiFlowType(ekycViewModel.uiFlowTypes.first())
                            .setShowFaceHelp(false)
                            .setFaceTitle(getString(R.string.toolbar_capture_face))
                            .setAdvancedLivenessConfig(advancedLivenessConfig)
                            .setIdCardMinRatio(ekycViewModel.ekycConfig?.idCardMinRatio ?: 0.6f)
                            .build()
                    }else{

                        if (ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_BACK) {
                            ekycViewModel.cardTypes.removeIf{it == EkycConfig.IdCardType.PASSPORT }
                            ekycViewModel.cardTypes.removeIf{it == EkycConfig.IdCardType.CMND }
                        }

                        EkycConfigBuilder("", "")
                            .setIdCardTypes(listOf(EkycConfig.IdCardType.CCCD))
                            .setSdkType(EkycConfig.SdkType.UI_ONLY)
                            .setUiFlowType(ekycViewModel.uiFlowTypes.first())
                            .setAdvancedLivenessConfig(advancedLivenessConfig)
                            .setIsEnableMRZ(true)
                            .setShowCardHelp(false)
                            .build()
                    }

                    ViettelEkycSDK.startEkyc(this@EkycServiceActivity, ekycConfig)
                } else {
                    // An empty flow list ends in the error popup with code EKYCSDK001 and its
                    // fixed message.
                    ekycViewModel._errorState.postValue(EkycErrorState(
                        code = "EKYCSDK001",
                        message = "Hệ thống xảy ra lỗi vui lòng thử lại sau"
                    ))
                    return
                }
            }
        }
    }

    /**
     * Negative action of the retry popup: finishes with FAIL and passes the server's error code
     * and message through unchanged.
     */
    private fun handleErrorButtonNegativeOnClick(errorCode: String?, errorMessage: String?): ClickListener {
        return object : ClickListener() {
            override fun onClick() {
                super.onClick()
                setEkycServiceResult(
                    EkycServiceResult(
                        EkycServiceState.FAIL.code,
                        null,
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
     * Routes one flow type to its launcher. Face flows first show the face guide, and a second
     * call made while on it starts face capture.
     */
    private fun startEkycSDK(uiFlowType: EkycConfig.UiFlowType){

        when (uiFlowType) {
            EkycConfig.UiFlowType.FACE_BASIC,
            EkycConfig.UiFlowType.FACE_ADVANCED -> {
                val currentDestinationId = navControllerEkyc.currentDestination?.id
                val guideInfoFaceCaptureFragmentId = R.id.guideInfoFaceCaptureFragment
                if (currentDestinationId == null || currentDestinationId != guideInfoFaceCaptureFragmentId) {
                    ekycViewModel.navigateTo(guideInfoFaceCaptureFragmentId)
                } else if (currentDestinationId == guideInfoFaceCaptureFragmentId) {
                    startFaceCheckSdk()
                }
            }

            else -> {

                // In a multi-step flow from the second card step on (index > 1), capture
                // relaunches directly without a guide screen and uses the view model's cardTypes.
                // Example: flows [ID_CARD_FRONT, ID_CARD_BACK]; after the front result the index
                // becomes 2, and startEkycSDK(ID_CARD_BACK) lands here.
                if (ekycViewModel.uiFlowTypes.size > 1 && ekycViewModel.currentStepIndex > 1) {
                    if (uiFlowType == EkycConfig.UiFlowType.ID_CARD_BACK) {
                        ekycViewModel.cardTypes.removeIf { it == EkycConfig.IdCardType.PASSPORT }
                        ekycViewModel.cardTypes.removeIf { it == EkycConfig.IdCardType.CMND }
                    }

                    val advancedLivenessConfig = AdvancedLivenessConfig(
                        leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                        rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                        challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
                        duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45
                    )

                    val ekycConfig = EkycConfigBuilder("", "")
                        .setIdCardTypes(ekycViewModel.cardTypes)
                        .setSdkType(EkycConfig.SdkType.UI_ONLY)
                        .setUiFlowType(uiFlowType)
                        .setAdvancedLivenessConfig(advancedLivenessConfig)
                        .setIsEnableMRZ(true)
                        .setShowCardHelp(false)
                        .build()

                    ViettelEkycSDK.startEkyc(this, ekycConfig)
                } else {
                    // The first card step, or a single-step flow, goes through the identity guide
                    // screen; a call made while already on it starts startIdentitySdk.
                    val currentDestinationId = navControllerEkyc.currentDestination?.id
                    val guideInfoIdentityPictureFragmentId = R.id.guideInfoIdentityPictureFragment
                    if (currentDestinationId == null || currentDestinationId != guideInfoIdentityPictureFragmentId) {
                        ekycViewModel.navigateTo(guideInfoIdentityPictureFragmentId)
                    } else if (currentDestinationId == guideInfoIdentityPictureFragmentId) {
                        startIdentitySdk()
                    }
                }
            }
        }
    }

    /**
     * Builds a ConfirmationDialog. A null label hides its button. The positive button appears only
     * when isShowRetryButton is true, and an empty text becomes the default retry label.
     */
    internal fun showPopUp(
        title: String,
        content: CharSequence? = null,
        buttonPositiveText: String = getString(R.string.retry),
        buttonNegativeText: String? = getString(R.string.later),
        onClickPositive: ClickListener? = null,
        onClickNegative: ClickListener? = null,
        isShowRetryButton: Boolean = false,
        isShowNegativeButton: Boolean = true
    ) {
        val positiveButtonLabel =
            if (isShowRetryButton) buttonPositiveText.ifEmpty {
                getString(R.string.retry)
            } else null

        // The negative button appears unless disabled; null or empty text falls back to the
        // default "later" label.
        val negativeButtonLabel =
            if (isShowNegativeButton) buttonNegativeText.takeUnless { it.isNullOrEmpty() }
                ?: getString(R.string.later)
            else null

        val dialog = ConfirmationDialog.newInstance(
            title = title,
            content = content,
            buttonPositive = positiveButtonLabel,
            buttonNegative = negativeButtonLabel,
            onPositive = onClickPositive,
            onNegative = onClickNegative
        )
        // Every popup uses the same fragment tag, so a new call adds another dialog rather than
        // replacing a shown one.
        dialog.show(supportFragmentManager, "guide_info_identity_picture_fragment")
    }

    /**
     * Bottom sheet shown when the flow needs a chip read and NFC is off. Both of its buttons end
     * the flow with NFC_NOT_OPEN.
     */
    private fun showBtsRequestEnableNfc() {
        val iconRes = R.drawable.il_nfc_permission_check_guide
        val title = getString(R.string.bts_nfc_not_enabled_title)
        val description = getString(R.string.bts_nfc_not_enabled_message)
        val ctaText = getString(R.string.cta_turn_on_nfc)

        val bottomSheet = ModalCtaChecklistFragment.newInstance(
            bannerRes = iconRes,
            title = title,
            message = description,
            ctaButtonText = ctaText,
            enableCloseButton = true
        )

        bottomSheet.setButtonCtaClickListener {
            goToNfcSettings()
        }

        bottomSheet.setButtonCloseClickListener {
            setEkycServiceResult(
                EkycServiceResult(
                    EkycServiceState.FAIL.code,
                    null,
                    error = EkycErrorState(
                        code = EkycErrorCode.NFC_NOT_OPEN.value,
                        message = "",
                    )
                )
            )
        }


        bottomSheet.show(supportFragmentManager, "")
    }


    /**
     * Opens the system NFC settings and finishes at the same moment with NFC_NOT_OPEN, so the
     * caller must start a new flow once the user has enabled NFC.
     */
    private fun goToNfcSettings() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        setEkycServiceResult(
            EkycServiceResult(
                EkycServiceState.FAIL.code,
                null,
                error = EkycErrorState(
                    code = EkycErrorCode.NFC_NOT_OPEN.value,
                    message = "",
                )
            )
        )
    }

    /**
     * Bottom sheet for devices without NFC. It lists two workarounds, and its confirm button ends
     * the flow with NOT_SUPPORT_NFC.
     */
    private fun showBtsNfcNotSupported() {
        val iconRes = R.drawable.il_khong_ho_tro_quet_chip
        val title = getString(R.string.bts_nfc_not_supported_title)
        val description = getString(R.string.bts_nfc_not_supported_message)
        val ctaText = getString(R.string.cta_understood)

        val workaround1 = ModalCtaChecklistFragment.CheckListModel(
            thumbTitle = getString(R.string.method_1),
            content = getString(R.string.bts_nfc_not_supported_workaround1),
            clickableContent = getString(R.string.bts_nfc_not_supported_workaround1_device_list),
            clickableContentClick = object : ClickListener() {
                override fun onClick() {
                    // The device list opens in a web view only when the view model has already
                    // loaded cmsHtmlContent; while that is null, the click does nothing.
                    ekycViewModel.cmsHtmlContent.value?.let {
                        BottomSheetWebView(
                            context = this@EkycServiceActivity,
                            title = getString(R.string.bts_list_device_title),
                            webUrl = it,
                            onDismissListener = NotSupportNfcAction(this@EkycServiceActivity)
                        ).show()
                    }
                }
            }
        )
        val workaround2 = ModalCtaChecklistFragment.CheckListModel(
            thumbTitle = getString(R.string.method_2),
            content = getString(R.string.bts_nfc_not_supported_workaround2)
        )

        val bottomSheet = ModalCtaChecklistFragment.newInstance(
            bannerRes = iconRes,
            title = title,
            message = description,
            checklist1 = workaround1,
            checklist2 = workaround2,
            ctaButtonText = ctaText
        )
        bottomSheet.setButtonCtaClickListener {
            setEkycServiceResult(
                EkycServiceResult(
                    EkycServiceState.FAIL.code,
                    null,
                    error = EkycErrorState(
                        code = EkycErrorCode.NOT_SUPPORT_NFC.value,
                        message = "",
                    )
                )
            )
        }
        bottomSheet.show(supportFragmentManager, "")
    }

    /**
     * Inflates the graph on each call. When the flow overview is disabled, the start screen is the
     * guide for the server's next step; any other step value keeps the graph's default start
     * destination.
     */
    private fun showFirstFragment(ekycBusinessResponse: EkycBusinessResponse) {
        Log.d("TAG", "showFirstFragment: ")
        val navGraph = navControllerEkyc.navInflater.inflate(R.navigation.sdk_ekyc_navigation)
        if (!ekycViewModel.shouldShowFlowOverview) {
            when (ekycBusinessResponse.data?.nextStep) {
                StepType.SELFIE.type -> {
                    navGraph.setStartDestination(R.id.guideInfoFaceCaptureFragment)
                }
                StepType.ID_CARD.type -> {
                    navGraph.setStartDestination(R.id.guideInfoIdentityPictureFragment)
                }
                StepType.TAPCHIP.type -> {
                    navGraph.setStartDestination(R.id.guideInfoNfcIdFragment)
                }
            }
        }
        // Setting the graph replaces the back stack, and the launching intent's extras become the
        // start destination's arguments.
        navControllerEkyc.setGraph(navGraph, intent.extras)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Decodes the SDK outcome from the activity result; a null or unsuccessful result goes to
        // the else branch.
        val ekycResult = ViettelEkycSDK.getUiFlowResult(requestCode, resultCode, data)
        if (ekycResult?.resultState == ResultState.Success) {
            //case funel 1 buoc
            if (ekycViewModel.uiFlowTypes.size == 1) {
                val orderId = ekycViewModel.submitId
                val type = ekycViewModel.nextStep
                val flowType = when (ekycViewModel.uiFlowTypes.first()) {
                    EkycConfig.UiFlowType.ID_CARD_FRONT -> FlowType.FRONT_ID_CARD.type
                    EkycConfig.UiFlowType.ID_CARD_BACK -> FlowType.BACK_ID_CARD.type
                    else -> ekycViewModel.nextStep
                }
                // A null cropped image is sent as an empty string.
                val base64Image = encodeBitmapToBase64(ekycResult.localCroppedImage)
                val imageDataList = listOf(ImageData(flowType, base64Image))
                ekycViewModel.submitEkycService(orderId, SubmitEkycRequest(type, imageDataList))
            } else if (ekycViewModel.uiFlowTypes.size > 1) {
                //case funel nhieu buoc
                if (ekycViewModel.currentStepIndex != 0 && ekycViewModel.currentStepIndex < ekycViewModel.uiFlowTypes.size) {
                    val flowType = when (ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1]) {
                        EkycConfig.UiFlowType.ID_CARD_FRONT -> FlowType.FRONT_ID_CARD.type
                        EkycConfig.UiFlowType.ID_CARD_BACK -> FlowType.BACK_ID_CARD.type
                        else -> ekycViewModel.nextStep
                    }
                    val base64Image = encodeBitmapToBase64(ekycResult.localCroppedImage)
                    ekycViewModel.imageDataList.add(ImageData(flowType, base64Image))
                    // The index moves past the step just stored, so uiFlowTypes[index - 1] after
                    // the increment is the step to capture next.
                    ekycViewModel.currentStepIndex = ekycViewModel.currentStepIndex + 1
                    val uiFlowType = ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1]
                    startEkycSDK(uiFlowType)
                    // Stops here so nothing is submitted until the last step's result arrives.
                    return
                }
                // Last step of a multi-step flow (index == size): the image is added and all
                // collected images go out in one submission.
                if (ekycViewModel.currentStepIndex != 0 && ekycViewModel.currentStepIndex == ekycViewModel.uiFlowTypes.size) {
                    // A back-of-card last step must deliver MRZ data. Without it, the popup either
                    // clears the collected images and restarts through retryEKYC or ends the flow
                    // with ES_SDK_14.
                    if (ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] == EkycConfig.UiFlowType.ID_CARD_BACK
                        && ekycResult.mrzData == null
                    ) {
                        showPopUp(
                            title = getString(R.string.default_title),
                            content = getString(R.string.dialog_error_mrz_content),
                            buttonPositiveText = getString(R.string.redo),
                            onClickPositive = object : ClickListener() {
                                override fun onClick() {
                                    super.onClick()
                                    // Images from earlier steps are cleared before retrying, so a
                                    // retried flow never submits stale captures.
                                    ekycViewModel.imageDataList.clear()
                                    retryEKYC()
                                }
                            },
                            onClickNegative = object : ClickListener() {
                                override fun onClick() {
                                    super.onClick()
                                    setEkycServiceResult(
                                        EkycServiceResult(
                                            EkycServiceState.FAIL.code,
                                            null,
                                            error = EkycErrorState(
                                                code = EkycErrorCode.ES_SDK_14.value,
                                                message = getString(R.string.dialog_error_mrz_content)
                                            )
                                        )
                                    )
                                }
                            },
                            isShowRetryButton = true
                        )
                        return
                    } else if (ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1] == EkycConfig.UiFlowType.ID_CARD_BACK
                        && ekycResult.mrzData != null
                    ) {
                        // With MRZ data present, the parsed fields go in a ScanData block. The
                        // name joins surname and given names with a space, so "A" and "B" give "A
                        // B", and a null part appears as the text "null".
                        val flowType = when (ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1]) {
                            EkycConfig.UiFlowType.ID_CARD_FRONT -> FlowType.FRONT_ID_CARD.type
                            EkycConfig.UiFlowType.ID_CARD_BACK -> FlowType.BACK_ID_CARD.type
                            else -> ekycViewModel.nextStep
                        }
                        val base64Image = encodeBitmapToBase64(ekycResult.localCroppedImage)
                        ekycViewModel.imageDataList.add(ImageData(flowType, base64Image))
                        ekycViewModel.currentStepIndex = ekycViewModel.currentStepIndex + 1
                        val orderId = ekycViewModel.submitId
                        val stepName = ekycViewModel.nextStep
                        // Submission is keyed by the view model's submitId. Its success arrives in
                        // the submitResult observer, which resets the step index and fetches the
                        // final result.
                        ekycViewModel.submitEkycService(
                            orderId,
                            SubmitEkycRequest(
                                stepName,
                                ekycViewModel.imageDataList,
                                data = ScanData(
                                    ScanCode(
                                        MRZData(
                                            mrzCode = "",
                                            countryCode = ekycResult.mrzData?.countryCode,
                                            dob = ekycResult.mrzData?.birthdate,
                                            name = "${ekycResult.mrzData?.surnames} ${ekycResult.mrzData?.givenNames}",
                                            gender = ekycResult.mrzData?.sex,
                                            expiryDate = ekycResult.mrzData?.expiryDate
                                        )
                                    )
                                )
                            )
                        )

                    } else {
                        // Last step that is not a back-of-card capture: the images are submitted
                        // without scan data.
                        val flowType =
                            when (ekycViewModel.uiFlowTypes[ekycViewModel.currentStepIndex - 1]) {
                                EkycConfig.UiFlowType.ID_CARD_FRONT -> FlowType.FRONT_ID_CARD.type
                                EkycConfig.UiFlowType.ID_CARD_BACK -> FlowType.BACK_ID_CARD.type
                                else -> ekycViewModel.nextStep
                            }
                        val base64Image = encodeBitmapToBase64(ekycResult.localCroppedImage)
                        ekycViewModel.imageDataList.add(ImageData(flowType, base64Image))
                        ekycViewModel.currentStepIndex = ekycViewModel.currentStepIndex + 1
                        val orderId = ekycViewModel.submitId
                        val stepName = ekycViewModel.nextStep
                        ekycViewModel.submitEkycService(
                            orderId,
                            SubmitEkycRequest(stepName, ekycViewModel.imageDataList)
                        )
                    }
                }
            }
        } else {
            // Any unsuccessful or cancelled capture discards the collected images; the step index
            // is left unchanged.
            ekycViewModel.imageDataList.clear()
        }
    }

    /**
     * Restarts capture from the first flow type. In a multi-step flow the index becomes 1, in a
     * single-step flow 0, and the card configuration limited to CCCD with MRZ enabled is always
     * used.
     */
    private fun retryEKYC() {
        if (!ekycViewModel.uiFlowTypes.isNullOrEmpty()) {

            if (ekycViewModel.uiFlowTypes.size > 1) {
                ekycViewModel.currentStepIndex = 1
            } else if (ekycViewModel.uiFlowTypes.size == 1) {
                ekycViewModel.currentStepIndex = 0
            }

            if (ekycViewModel.uiFlowTypes.first() == EkycConfig.UiFlowType.ID_CARD_BACK) {
                ekycViewModel.cardTypes.removeIf { it == EkycConfig.IdCardType.PASSPORT }
                ekycViewModel.cardTypes.removeIf { it == EkycConfig.IdCardType.CMND }
            }

            val advancedLivenessConfig = AdvancedLivenessConfig(
                leftAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.leftAngle ?: 30,
                rightAngle = ekycViewModel.ekycConfig?.advancedLivenessConf?.rightAngle ?: 30,
                challengeRetakeLimit = ekycViewModel.ekycConfig?.advancedLivenessConf?.challengeRetakeLimit ?: 4,
                duration = ekycViewModel.ekycConfig?.advancedLivenessConf?.duration ?: 45
            )

            val ekycConfig = EkycConfigBuilder("", "")
                .setIdCardTypes(listOf(EkycConfig.IdCardType.CCCD))
                .setSdkType(EkycConfig.SdkType.UI_ONLY)
                .setUiFlowType(ekycViewModel.uiFlowTypes.first())
                .setAdvancedLivenessConfig(advancedLivenessConfig)
                .setIsEnableMRZ(true)
                .setShowCardHelp(false)
                .build()

            ViettelEkycSDK.startEkyc(this, ekycConfig)
        } else {
            // With no flow types the same ES_SDK_12 error as in startIdentitySdk is posted, which
            // leads to the error popup.
            ekycViewModel._errorState.postValue(EkycErrorState(EkycErrorCode.ES_SDK_12.value, ""))
        }
    }
}
