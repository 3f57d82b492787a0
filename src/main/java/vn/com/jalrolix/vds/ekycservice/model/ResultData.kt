/*
 * Result of a step: status, next step, retry flag and error details, plus optional config, NFC,
 * face-match, OCR and chip data that default to null.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class ResultData(
    val id: String,
    val retryable: Boolean,
    val enableBack: Boolean = false,
    val errorCode: String?,
    val errorMessage: String?,
    val statusCode: String,
    val nextStep: String,
    val config: EkycBusinessResponse.Config? = null,
    val nfcInput: EkycBusinessResponse.NfcInput? = null,
    val facematchResult: FaceMatchResult? = null,
    val ocrResult: OcrResult? = null,
    val uiFlowType: List<String>? = null,
    val tapchipData: TapchipDataResult? = null
)
