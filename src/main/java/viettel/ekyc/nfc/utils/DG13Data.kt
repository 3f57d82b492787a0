/*
 * The citizen's details held in DG13 of the ID card, as NFCScanUtils.parse reads them.
 */
package viettel.ekyc.nfc.utils

data class DG13Data(
    val idNumber: String?,
    val name: String?,
    val dob: String?,
    val gender: String?,
    val country: String?,
    val ethnic: String?,
    val religion: String?,
    val bornPlace: String?,
    val livePlace: String?,
    val feature: String?,
    val issueDate: String?,
    val expireDate: String?,
    val father: String?,
    val mother: String?,
    val previousNumber: String?,
    val spouse: String?
)
