/*
 * Builds one session from the EkycConfig in the launching intent. inject reads it and builds the
 * dependency graph. onCreate applies the theme colours, creates the navigation host on a fresh
 * start, and sets the start screen. Fragments call onCancelled, onUIFlowDone or onNormalFlowDone,
 * and each of these stops or restores sound, sets a result and finishes. The result payloads are
 * read from MainViewModel and from DataHolder, which the capture steps fill.
 */
package com.jalrolix.ekyc.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.jalrolix.ekyc.BR
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.base.ui.BaseActivity
import com.jalrolix.ekyc.data.model.KycNormalFlowResult
import com.jalrolix.ekyc.data.model.KycUIFlowResult
import com.jalrolix.ekyc.data.model.ResultState
import com.jalrolix.ekyc.databinding.KycActivityMainBinding
import com.jalrolix.ekyc.di.component.DaggerKycComponent
import com.jalrolix.ekyc.theme.ThemeHolder
import com.jalrolix.ekyc.utils.DataHolder
import com.jalrolix.ekyc.utils.SoundManager
import viettel.ekyc.nfc.request.EkycConfig

/**
 * Hosts the capture screens of one session (nav graph kyc_nav_graph). The first screen follows
 * the config: the QR scan, the card capture or the face steps. The session ends with RESULT_OK
 * and "RESULT_DATA" (KycUIFlowResult for UI-only sessions, KycNormalFlowResult otherwise) or with
 * RESULT_CANCELED when the user leaves.
 */
class MainActivity : BaseActivity<KycActivityMainBinding, MainViewModel>() {

    /**
     * Set only by inject, and read by onCreate, startDestination and the result methods.
     */
    lateinit var config: EkycConfig
        private set

    private val viewModelLazy = viewModels<MainViewModel> { viewModelFactory }

    override val bindingVariable: Int get() = BR.viewModel
    override val layoutId: Int get() = R.layout.kyc_activity_main
    override val viewModel: MainViewModel get() = viewModelLazy.value

    override fun inject() {
        // The !! makes a launch without EXTRA_CONFIG fail at once with a NullPointerException.
        config = intent.getParcelableExtra(EXTRA_CONFIG)!!
        DaggerKycComponent.builder().context(applicationContext).config(config).build().injectMainActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 means "not set" and leaves the current ThemeHolder colour in place.
        if (config.buttonColor != 0) ThemeHolder.buttonColor = config.buttonColor
        if (config.textColor != 0) ThemeHolder.textColor = config.textColor
        // DataHolder is cleared only on a fresh start, so a recreated activity keeps the images
        // already captured.
        if (savedInstanceState == null) {
            DataHolder.clear()
            val host = NavHostFragment()
            // commitNow makes the host findable by findFragmentById a few lines below.
            supportFragmentManager.beginTransaction()
                .replace(R.id.kycNavHost, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        // A restored host keeps its back stack but not the graph, so the graph is set on every start.
        val host = supportFragmentManager.findFragmentById(R.id.kycNavHost) as NavHostFragment
        // The start destination is changed on the inflated graph before it is assigned, so
        // navigation starts there.
        val graph = host.navController.navInflater.inflate(R.xml.kyc_nav_graph)
        graph.setStartDestination(startDestination())
        host.navController.graph = graph
        // popBackStack returns false on the start screen, so pressing back there cancels the whole
        // session.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val host = supportFragmentManager.findFragmentById(R.id.kycNavHost) as? NavHostFragment
                if (host?.navController?.popBackStack() != true) onCancelled()
            }
        })
    }

    /**
     * The checks run in order: UI-only QR, advanced face and basic face first, then normal face
     * flows. Anything else, including UI-only card steps, starts at card capture.
     */
    private fun startDestination(): Int = when {
        config.sdkType.isUIOnly() && config.uiFlowType == EkycConfig.UiFlowType.QR_CODE -> R.id.kyc_scanqrcodefragment
        config.sdkType.isUIOnly() && config.uiFlowType == EkycConfig.UiFlowType.FACE_ADVANCED -> R.id.kyc_advancedfaceguidefragment
        config.sdkType.isUIOnly() && config.uiFlowType == EkycConfig.UiFlowType.FACE_BASIC -> R.id.kyc_facecapturefragment
        config.flowType == EkycConfig.FlowType.FACE_FULL || config.flowType == EkycConfig.FlowType.FACE_SEARCH ->
            if (config.isAdvancedLiveness) R.id.kyc_advancedfaceguidefragment else R.id.kyc_facecapturefragment
        else -> R.id.kyc_cardcapturefragment
    }

    /**
     * The result is a KycUIFlowResult with UserCancelled, whatever the session type.
     */
    fun onCancelled() {
        SoundManager.stop()
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(RESULT_DATA, KycUIFlowResult(ResultState.UserCancelled)))
        finish()
    }

    /** A UI-only step is done: hand back the uploaded image id or the local images. */
    fun onUIFlowDone() {
        // Gathers every UI-only output. Fields that this step did not fill are passed as whatever
        // MainViewModel and DataHolder hold.
        SoundManager.revertVolumeAfterOutOfFaceFlow(this)
        val result = KycUIFlowResult(
            ResultState.Success,
            imageId = viewModel.uiFlowImageId,
            localCroppedImage = DataHolder.uiFlowLocalUploadImage,
            mrzData = DataHolder.mrzData,
            videoPath = viewModel.videoPath,
            qrCodeCCCDData = DataHolder.qrCodeCCCDData,
            rawImageQR = DataHolder.rawImageQR,
            advanceImageDataList = DataHolder.uiOnlyAdvanceImageDataList
        )
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_DATA, result))
        finish()
    }

    /** The checked card and face of a normal session. */
    fun onNormalFlowDone() {
        SoundManager.revertVolumeAfterOutOfFaceFlow(this)
        // Request logs are included only when isDebug is set; otherwise they are null.
        val result = KycNormalFlowResult(
            ResultState.Success,
            cardData = viewModel.idCardFullData,
            faceData = viewModel.faceFullData,
            localFrontCardFullImage = DataHolder.localFrontCardFullImage,
            localBackCardFullImage = DataHolder.localBackCardFullImage,
            localFaceFullImage = DataHolder.localFaceFullImage,
            localFrontIdCardUploadImage = DataHolder.localFrontIdCardUploadImage,
            localBackIdCardUploadImage = DataHolder.localBackIdCardUploadImage,
            localFaceUploadImage = DataHolder.localFaceUploadImage,
            requestLogs = if (config.isDebug) DataHolder.requests.toList() else null,
            videoPath = viewModel.videoPath
        )
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_DATA, result))
        finish()
    }

    companion object {
        const val EXTRA_CONFIG = "EKYC_CONFIG"
        const val EXTRA_REQUEST_CODE = "EKYC_REQUEST_CODE"
        const val RESULT_DATA = "RESULT_DATA"

        /**
         * Builds the launch intent. The config is read back by inject under EXTRA_CONFIG, and the
         * request code travels as EXTRA_REQUEST_CODE.
         */
        fun buildIntent(context: Context, config: EkycConfig, requestCode: Int): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_CONFIG, config)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
    }
}
