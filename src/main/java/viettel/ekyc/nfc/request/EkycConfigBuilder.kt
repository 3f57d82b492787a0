/*
 * Collects eKYC SDK settings through chained setters and turns them into an EkycConfig. Only
 * clientCode and token are fixed at construction. Every other value starts from a default and can
 * be overwritten any number of times before build. Each setter returns the same builder through
 * apply, so calls chain in any order. build first runs validationInput, which can throw
 * InvalidConfigException, then fills in a default card type and copies the fields it lists into
 * the EkycConfig constructor.
 */
package viettel.ekyc.nfc.request

import android.graphics.Color
import viettel.ekyc.nfc.exception.InvalidConfigException
import viettel.ekyc.nfc.request.EkycConfig.FlowType
import viettel.ekyc.nfc.request.EkycConfig.IdCardType
import viettel.ekyc.nfc.request.EkycConfig.NfcVerifyOption
import viettel.ekyc.nfc.request.EkycConfig.SdkType
import viettel.ekyc.nfc.request.EkycConfig.UiFlowType
import viettel.ekyc.nfc.request.EkycConfig.UserIdType

class EkycConfigBuilder(
    private val clientCode: String,
    private val token: String
) {
    private var proxyUrl: String? = null
    private var frontIdCardId: String? = null
    private var requestId: String? = null
    private var xRequestId: String? = null
    private var userIdType: UserIdType? = null
    private var userId: String? = null
    /**
     * An empty list means no card type was chosen, and build then replaces it with a list holding
     * only CCCD.
     */
    private var idCardTypes: List<IdCardType> = listOf()

    private var flowType: FlowType = FlowType.ID_CARD_FULL
    private var sdkType: SdkType = SdkType.NORMAL
    private var uiFlowType: UiFlowType = UiFlowType.UI_NFC
    private var isNfc: Boolean = false
    private var isCardQualityCheck: Boolean = true
    private var isCardSpoofCheck: Boolean = true
    private var idCardAbbr: Boolean = true
    private var isImageId: Boolean = false
    private var isCacheImage: Boolean = false
    private var showHelp: Boolean = true
    private var showAutoCaptureButton: Boolean = true
    private var autoCaptureMode: Boolean = true
    /**
     * Colors are kept as packed ARGB Ints, from Color.parseColor or Color constants, and the color
     * setters take the same Int form.
     */
    private var backgroundColor = Color.parseColor("#66000000")
    private var textColor = Color.WHITE
    private var popupBackgroundColor = Color.parseColor("#EFEFEE")
    private var buttonColor = Color.parseColor("#EE0033")
    private var flash: Boolean = true
    private var zoom: Int = 1
    private var enableVoiceHelp: Boolean = true
    private var isDebug: Boolean = false
    private var skipConfirmScreen: Boolean = false
    /**
     * Stays null until setNfcUiConfig is called; validationInput requires it when the SDK type is
     * UI-only and the UI flow is NFC.
     */
    private var nfcUiConfig: NfcUiConfig? = null
    private var nfcVerifyOption: NfcVerifyOption = NfcVerifyOption.CHIP_DATA_VERIFY
    private var showCardHelp: Boolean = true
    private var showFaceHelp: Boolean = true
    private var faceTitle: String? = null
    private var isEnableMRZ: Boolean = false
    private var isSaveVideo: Boolean = false
    private var idCardMinRatio: Float = 0.6f
    private var advancedLivenessConfig: AdvancedLivenessConfig = AdvancedLivenessConfig()

    fun setShowCardHelp(enableCardHelp: Boolean) = apply {
        this.showCardHelp = enableCardHelp
    }

    fun setShowFaceHelp(showFaceHelp: Boolean) = apply {
        this.showFaceHelp = showFaceHelp
    }

    fun setFaceTitle(faceTitle: String) = apply {
        this.faceTitle = faceTitle
    }

    fun setIsEnableMRZ(isEnableMRZ: Boolean) = apply {
        this.isEnableMRZ = isEnableMRZ
    }

    fun isSaveVideo(isSaveVideo: Boolean) = apply {
        this.isSaveVideo = isSaveVideo
    }

    fun setIdCardMinRatio(idCardMinRatio: Float) = apply {
        this.idCardMinRatio = idCardMinRatio
    }

    fun setAdvancedLivenessConfig(advancedLivenessConfig: AdvancedLivenessConfig) = apply {
        this.advancedLivenessConfig = advancedLivenessConfig
    }

    fun setProxyUrl(proxyUrl: String) = apply {
        this.proxyUrl = proxyUrl
    }

    fun setFrontIdCardId(frontIdCardId: String) = apply {
        this.frontIdCardId = frontIdCardId
    }

    fun setRequestId(requestId: String) = apply {
        this.requestId = requestId
    }

    fun setXRequestId(xRequestId: String) = apply {
        this.xRequestId = xRequestId
    }

    fun setUserIdType(userIdType: UserIdType) = apply {
        this.userIdType = userIdType
    }

    fun setUserId(userId: String) = apply {
        this.userId = userId
    }

    fun setIdCardTypes(idType: List<IdCardType>) = apply {
        this.idCardTypes = idType
    }

    fun setFlowType(flowType: FlowType) = apply {
        this.flowType = flowType
    }

    fun setSdkType(sdkType: SdkType) = apply {
        this.sdkType = sdkType
    }

    fun setUiFlowType(uiFlowType: UiFlowType) = apply {
        this.uiFlowType = uiFlowType
    }

    fun setIdCardAbbr(idCardAbbr: Boolean) = apply {
        this.idCardAbbr = idCardAbbr
    }

    fun isImageId(isImageId: Boolean) = apply {
        this.isImageId = isImageId
    }

    fun isCacheImage(isCacheImage: Boolean) = apply {
        this.isCacheImage = isCacheImage
    }

    fun isIdCardQuality(isCardQualityCheck: Boolean) = apply {
        this.isCardQualityCheck = isCardQualityCheck
    }

    fun isIdCardSpoof(isCardSpoofCheck: Boolean) = apply {
        this.isCardSpoofCheck = isCardSpoofCheck
    }

    fun setShowHelp(showHelp: Boolean) = apply {
        this.showHelp = showHelp
    }

    fun setShowAutoCaptureButton(showAutoCaptureButton: Boolean) = apply {
        this.showAutoCaptureButton = showAutoCaptureButton
    }

    fun setAutoCaptureMode(isOn: Boolean) = apply {
        this.autoCaptureMode = isOn
    }

    fun setBackgroundColor(color: Int) = apply {
        this.backgroundColor = color
    }

    fun setTextColor(color: Int) = apply {
        this.textColor = color
    }

    fun setPopupBackgroundColor(color: Int) = apply {
        this.popupBackgroundColor = color
    }

    fun setButtonColor(color: Int) = apply {
        this.buttonColor = color
    }

    fun setShowFlashButton(flash: Boolean) = apply {
        this.flash = flash
    }

    fun setZoom(zoom: Int) = apply {
        this.zoom = zoom
    }

    fun setDebug(isDebug: Boolean) = apply {
        this.isDebug = isDebug
    }

    fun setEnableVoiceHelp(enableVoiceHelp: Boolean) = apply {
        this.enableVoiceHelp = enableVoiceHelp
    }

    /**
     * The argument is stored in skipConfirmScreen exactly as passed.
     */
    fun setSkipConfirmScreen(showConfirmScreen: Boolean) = apply {
        this.skipConfirmScreen = showConfirmScreen
    }

    fun setNfcUiConfig(nfcUiConfig: NfcUiConfig) = apply {
        this.nfcUiConfig = nfcUiConfig
    }

    fun setNfcVerifyOption(nfcVerifyOption: NfcVerifyOption) = apply {
        this.nfcVerifyOption = nfcVerifyOption
    }

    fun setNfc(isNfc: Boolean) = apply {
        this.isNfc = isNfc
    }

    /**
     * The check runs only for a UI-only SDK type combined with an NFC UI flow, and any other pair
     * returns without checking anything. When it runs, nfcUiConfig must be set and its idNumber
     * must be longer than three characters.
     */
    private fun validationInput() {
        if (sdkType.isUIOnly() && uiFlowType.isNfc()) {
            nfcUiConfig
                ?: throw InvalidConfigException.MissingNfcUiConfig

            // For example, an idNumber of "123" has length 3 and throws InvalidNfcUiConfig, while
            // "1234" passes; the null test always holds because the line above has already thrown
            // on null.
            if (nfcUiConfig != null && nfcUiConfig!!.idNumber.length <= 3) {
                throw InvalidConfigException.InvalidNfcUiConfig
            }
        }
    }

    fun build(): EkycConfig {
        // Validation comes before defaulting, so an invalid setup throws before build changes any
        // builder state.
        validationInput()

        // A new mutable copy with CCCD added is stored back in the builder, so the default also
        // applies to later build calls on the same instance. For example, with no setIdCardTypes
        // call idCardTypes becomes [CCCD].
        if (idCardTypes.isEmpty()) {
            idCardTypes = idCardTypes.toMutableList().also {
                it.addAll(setOf(IdCardType.CCCD))
            }
        }

        // Every builder field reaches EkycConfig.
        return EkycConfig(
            proxyUrl = proxyUrl,
            requestId = requestId,
            xRequestId = xRequestId,
            clientCode = clientCode,
            userIdType = userIdType,
            userId = userId,
            authToken = token,
            idCardTypes = idCardTypes,
            flowType = flowType,
            sdkType = sdkType,
            uiFlowType = uiFlowType,
            showHelp = showHelp,
            isDebug = isDebug,
            isNfc = isNfc,
            nfcUiConfig = nfcUiConfig,
            nfcVerifyOption = nfcVerifyOption,
            frontIdCardId = frontIdCardId,
            isImageId = isImageId,
            isCacheImage = isCacheImage,
            isCardQualityCheck = isCardQualityCheck,
            isCardSpoofCheck = isCardSpoofCheck,
            idCardAbbr = idCardAbbr,
            showAutoCaptureButton = showAutoCaptureButton,
            autoCaptureMode = autoCaptureMode,
            backgroundColor = backgroundColor,
            textColor = textColor,
            popupBackgroundColor = popupBackgroundColor,
            buttonColor = buttonColor,
            flash = flash,
            zoom = zoom,
            enableVoiceHelp = enableVoiceHelp,
            skipConfirmScreen = skipConfirmScreen,
            showCardHelp = showCardHelp,
            showIconFaceHelp = showFaceHelp,
            faceTitle = faceTitle,
            isEnableMRZ = isEnableMRZ,
            isSaveVideo = isSaveVideo,
            idCardBoxPercentage = idCardMinRatio,
            advancedLivenessConfig = advancedLivenessConfig
        )
    }
}
