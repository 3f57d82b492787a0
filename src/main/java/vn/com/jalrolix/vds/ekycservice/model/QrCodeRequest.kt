/*
 * Immutable request body that pairs an action string and typed image strings with QR fields
 * reached through data.scanCode.qrData.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class QrCodeRequest(
    val action: String,
    val images: List<Image>,
    val data: RequestData
) {
    data class Image(
        val type: String,
        val data: String
    )

    data class RequestData(
        val scanCode: ScanCode
    )

    data class ScanCode(
        val qrData: QrData
    )

    /**
     * All seven fields are non-null Strings, including dob and issueDate.
     */
    data class QrData(
        val id: String,
        val oldId: String,
        val name: String,
        val dob: String,
        val gender: String,
        val address: String,
        val issueDate: String
    )
}
