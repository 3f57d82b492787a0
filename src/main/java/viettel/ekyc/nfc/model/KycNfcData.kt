/*
 * What one chip read gives the caller: the Base64 verify object (the raw files for the server), the
 * portrait from DG2, the identity read from DG1 and DG13, and the results of chip and passive
 * authentication and of the DG2 cache check. Parcel order is the constructor order.
 */
package viettel.ekyc.nfc.model

import android.os.Parcel
import android.os.Parcelable

data class KycNfcData(
    val dataVerifyObject: String,
    val nfcPortrait: String?,
    val identityData: IdentityData,
    val chipAuthSucceeded: Boolean,
    val passiveAuthSucceeded: Boolean,
    val isDataDG2CacheValid: Boolean
) : Parcelable {

    data class RelativeName(
        val father: String?,
        val mother: String?,
        val spouse: String?
    )

    data class IdentityData(
        val mrz: String?,
        val idNumber: String?,
        val previousNumber: String?,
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
        val relativeName: RelativeName?,
        val com: String?,
        val sod: String?
    )

    override fun describeContents(): Int = 0

    /**
     * Writes 21 strings and then three ints: the verify object, the portrait, and the 19 identity
     * strings flattened with the three relative names at positions 14 to 16, followed by each
     * Boolean as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dataVerifyObject)
        out.writeString(nfcPortrait)
        with(identityData) {
            // A null relativeName writes three nulls, so the read side gets back a RelativeName
            // whose three fields are all null, not a null RelativeName.
            listOf(mrz, idNumber, previousNumber, name, dob, gender, country, ethnic, religion, bornPlace,
                livePlace, feature, issueDate, expireDate, relativeName?.father, relativeName?.mother,
                relativeName?.spouse, com, sod).forEach { out.writeString(it) }
        }
        out.writeInt(if (chipAuthSucceeded) 1 else 0)
        out.writeInt(if (passiveAuthSucceeded) 1 else 0)
        out.writeInt(if (isDataDG2CacheValid) 1 else 0)
    }

    class Creator : Parcelable.Creator<KycNfcData> {
        override fun createFromParcel(parcel: Parcel): KycNfcData {
            // writeToParcel always writes a non-null verify object, so the !! holds for parcels it
            // produced; a parcel written any other way could throw here.
            val verify = parcel.readString()!!
            val portrait = parcel.readString()
            // Reads exactly 19 strings, in write order. A field added to IdentityData must be
            // added to both lists at the same position, or every later value shifts by one.
            val s = List(19) { parcel.readString() }
            val identity = IdentityData(
                s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13],
                RelativeName(s[14], s[15], s[16]), s[17], s[18]
            )
            // Kotlin evaluates arguments left to right, so the three readInt calls match the write
            // order: chip authentication, then passive authentication, then the DG2 cache check.
            return KycNfcData(verify, portrait, identity, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<KycNfcData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycNfcData> = Creator()
    }
}
