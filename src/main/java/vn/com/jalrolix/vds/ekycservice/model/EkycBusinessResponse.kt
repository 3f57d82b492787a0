/*
 * Models a response describing an eKYC flow: the next step, UI flow and execution step names,
 * capture and liveness settings, NFC chip input and support data. Nested data classes form a tree:
 * Data holds Config, NfcInput and ExtraData, and Config holds AdvancedLivenessConf. All properties
 * are read-only, and only the top-level data may be absent.
 */
package vn.com.jalrolix.vds.ekycservice.model

import vn.dalriza.network2.model.VDOBaseResponse

/**
 * data defaults to null, so a response built without a payload carries no step information and
 * readers must null-check it first.
 */
data class EkycBusinessResponse(
        val data: Data? = null
) : VDOBaseResponse() {
    data class Data(
            val nextStep: String,
            val enableBack: Boolean,
            val config: Config,
            val uiFlowType: List<String>,
            val executionSteps: List<String>,
            val nfcInput: NfcInput,
            val ekycId: String,
            val extraData: ExtraData
    )

    /**
     * Ratios, zoom and retake limits have no range checks here, so any value given is kept as is.
     */
    data class Config(
            val sdkType: String,
            val showHelp: Boolean,
            val showAutoCaptureButton: Boolean,
            val autoCaptureModeOn: Boolean,
            val buttonCornerRadius: Int,
            val regularFont: String,
            val mediumFont: String,
            val showFlashButton: Boolean,
            val zoom: Int,
            val selfieCameraMode: String,
            val cardCameraMode: String,
            val enableVoiceHelp: Boolean,
            val skipConfirmScreen: Boolean,
            val idCardTypes: String,
            val cardAbbr: String,
            val idCardQuality: Boolean,
            val idCardSpoof: Boolean,
            val idCardMinRatio: Float,
            val idCardRetakeLimit: Int,
            val advancedLiveness: Boolean,
            val advancedLivenessConf: AdvancedLivenessConf,
            val faceMinRatio: Float,
            val faceMaxRatio: Float,
            val faceRetakeLimit: Int,
            val cacheImage: Boolean,
            val faceSearch: Boolean,
            val faceSave: Boolean,
            val faceUpdate: Boolean,
            val saveVideo: Boolean,
            val faceQuality: Boolean,
            val livenessCheck: Boolean
    )

    data class AdvancedLivenessConf(
            val leftAngle: Int,
            val rightAngle: Int,
            val topAngle: Int,
            val challengeRetakeLimit: Int,
            val duration: Int
    )

    /**
     * expiredDate and mrzCode are nullable, so the input may hold only the identity number and
     * birth date.
     */
    data class NfcInput(
            val identityNumber: String,
            val dateOfBirth: String,
            val expiredDate: String?,
            val mrzCode: String?
    )

    /**
     * The two video guide fields are nullable, unlike the hotline number and device URL.
     */
    data class ExtraData(
            val hotlineNumber: String,
            val deviceUrl: String,
            val tapChipVideoGuideiOS: String?,
            val tapChipVideoGuideAnd: String?
    )
}
