/*
 * Holds an identity number with birth and expiry dates for an NFC chip read, and sends them
 * between Android components in a Parcel. normalize() builds a new config with the number
 * shortened and both dates reshaped. The Parcel writes and reads the three strings in the same
 * fixed order.
 */
package viettel.ekyc.nfc.request

import android.os.Parcel
import android.os.Parcelable
import viettel.ekyc.nfc.exception.InvalidConfigException

data class NfcUiConfig(
    val idNumber: String,
    val birthDate: String,
    val expiredDate: String
) : Parcelable {

    /**
     * Drops the first three characters of idNumber; a number shorter than three characters throws
     * from substring here, and this is not turned into InvalidNfcUiConfig.
     */
    fun normalize() = NfcUiConfig(
        idNumber = idNumber.substring(3),
        birthDate = getDesiredDate(birthDate),
        expiredDate = getDesiredDate(expiredDate)
    )

    // Turns a "dd/MM/yyyy" date into the "yyMMdd" form.
    private fun getDesiredDate(originalDate: String): String {
        return try {
            val dateSplit = originalDate.split('/')

            // Example: "05/09/1990" splits into ["05","09","1990"], so the year becomes "90" and
            // the result is "900905".
            val validStartYear = dateSplit[2].substring(2)
            val validMonth = dateSplit[1]
            val validDay = dateSplit[0]

            val desiredDate = validStartYear + validMonth + validDay
            // Unpadded parts are rejected: "5/9/1990" gives "9590", which has four characters.
            if (desiredDate.length != 6) {
                throw InvalidConfigException.InvalidNfcUiConfig
            }
            desiredDate
        } catch (e: Exception) {
            throw InvalidConfigException.InvalidNfcUiConfig
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idNumber)
        dest.writeString(birthDate)
        dest.writeString(expiredDate)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<NfcUiConfig> {
        /**
         * Reads the strings in the order they were written; !! throws if any of them comes back
         * null.
         */
        override fun createFromParcel(source: Parcel) = NfcUiConfig(
            idNumber = source.readString()!!,
            birthDate = source.readString()!!,
            expiredDate = source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NfcUiConfig?>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
