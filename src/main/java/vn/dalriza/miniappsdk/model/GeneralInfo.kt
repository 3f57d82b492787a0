/*
 * Holds ten optional strings and makes them Parcelable so the set can travel between Android
 * components. writeToParcel writes each field in declared order, and CREATOR.createFromParcel
 * reads them back by position in that same order, so the two lists must change together.
 */
package vn.dalriza.miniappsdk.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GeneralInfo(
    val msisdn: String? = null,
    val billCode: String? = null,

    val masterMerchantCode: String? = null,
    val merchantCode: String? = null,

    val totalAmount: String? = null,
    val orderId: String? = null,
    val sign: String? = null,
    val partnerMerchantCode: String? = null,
    val merchantName: String? = null,
    val sessionId: String? = null
) : Parcelable {
    /**
     * Reads ten strings by position into the constructor; adding, removing or reordering one here
     * without the same change in writeToParcel shifts every later value into the wrong property.
     */
    companion object CREATOR : Parcelable.Creator<GeneralInfo> {
        override fun createFromParcel(parcel: Parcel): GeneralInfo {
            return GeneralInfo(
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
        }

        override fun newArray(size: Int): Array<GeneralInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel.writeString accepts null and readString returns it as null, so null fields need no
     * separate presence flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(msisdn)
        out.writeString(billCode)
        out.writeString(masterMerchantCode)
        out.writeString(merchantCode)
        out.writeString(totalAmount)
        out.writeString(orderId)
        out.writeString(sign)
        out.writeString(partnerMerchantCode)
        out.writeString(merchantName)
        out.writeString(sessionId)
    }
}
