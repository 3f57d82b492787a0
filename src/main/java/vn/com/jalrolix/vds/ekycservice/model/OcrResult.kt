/*
 * Carries a recognition outcome: status, error code and message are required strings, while the
 * address, personal, identity fields and idCardOcrRate are nullable.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class OcrResult(
    val status: String,
    val errorCode: String,
    val errorMessage: String,
    val provinceName: String?,
    val wardName: String?,
    val districtName: String?,
    val addressDetail: String?,
    val fullName: String?,
    val gender: String?,
    val dateOfBirth: String?,
    val identityNumber: String?,
    val identityType: String?,
    val identityIssuedDate: String?,
    val identityIssuedPlace: String?,
    val idCardOcrRate: Double?
)
