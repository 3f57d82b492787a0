/*
 * Carries the fields read from a machine-readable zone as nullable strings and lets them pass
 * between Android components through a Parcel. writeToParcel writes the thirteen fields in
 * constructor order, and Creator reads them back by position in that same order, so both lists
 * must change together.
 */
package com.jalrolix.ekyc.data.model

import android.os.Parcel
import android.os.Parcelable

data class MRZData(
    val format: String? = null,
    val documentType: String? = null,
    val countryCode: String? = null,
    val surnames: String? = null,
    val givenNames: String? = null,
    val documentNumber: String? = null,
    val nationalityCountryCode: String? = null,
    val birthdate: String? = null,
    val birthdateString: String? = null,
    val sex: String? = null,
    val expiryDate: String? = null,
    val expiryDateString: String? = null,
    val optionalData: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each writeString pairs with the readString at the same position in createFromParcel, so
     * adding or moving a field on one side only would shift every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(format)
        out.writeString(documentType)
        out.writeString(countryCode)
        out.writeString(surnames)
        out.writeString(givenNames)
        out.writeString(documentNumber)
        out.writeString(nationalityCountryCode)
        out.writeString(birthdate)
        out.writeString(birthdateString)
        out.writeString(sex)
        out.writeString(expiryDate)
        out.writeString(expiryDateString)
        out.writeString(optionalData)
    }

    class Creator : Parcelable.Creator<MRZData> {
        /**
         * The arguments bind by position, so this read order must match the declared parameter
         * order.
         */
        override fun createFromParcel(parcel: Parcel) = MRZData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<MRZData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MRZData> = Creator()
    }
}
