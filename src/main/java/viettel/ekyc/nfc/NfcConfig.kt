/*
 * Parcelable holder for passport number, birth date and expiration date, passed between Android
 * components.
 */
package viettel.ekyc.nfc

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class NfcConfig(
    val passportNumber: String,
    val birthDate: String,
    val expirationDate: String
) : Parcelable
