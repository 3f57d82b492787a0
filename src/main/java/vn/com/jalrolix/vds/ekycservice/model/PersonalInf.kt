/*
 * Groups a person's document details as required non-null strings plus a RelativeNames value, with
 * no field nullable or defaulted.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class PersonalInf(
    val idNumber: String,
    val previousNumber: String,
    val name: String,
    val dob: String,
    val gender: String,
    val country: String,
    val ethnic: String,
    val religion: String,
    val bornPlace: String,
    val livePlace: String,
    val feature: String,
    val issueDate: String,
    val expireDate: String,
    val relativeNames: RelativeNames,
)
