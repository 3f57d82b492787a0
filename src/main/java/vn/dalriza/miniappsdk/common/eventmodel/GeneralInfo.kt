/*
 * Bundles seventeen nullable strings of session, merchant and order details so they can pass
 * through Android Parcels. writeToParcel and CREATOR handle the fields in the same declaration
 * order, so the two must always change together.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import android.os.Parcel
import android.os.Parcelable

data class GeneralInfo(
    val environment: String? = null,
    val sdkVersion: String? = null,
    val appVersion: String? = null,
    val language: String? = null,
    val msisdn: String? = null,
    val billCode: String? = null,
    val masterMerchantCode: String? = null,
    val merchantCode: String? = null,
    val totalAmount: String? = null,
    val orderId: String? = null,
    val sign: String? = null,
    val partnerMerchantCode: String? = null,
    val merchantName: String? = null,
    val sessionId: String? = null,
    val serviceCode: String? = null,
    val bankCode: String?=null,
    val extraData: String?=null,
):Parcelable{

    /**
     * writeString accepts null, so unset fields come back as null. Adding a field means appending
     * a write here and a matching readString at the same position in createFromParcel, or every
     * later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(environment)
        parcel.writeString(sdkVersion)
        parcel.writeString(appVersion)
        parcel.writeString(language)
        parcel.writeString(msisdn)
        parcel.writeString(billCode)
        parcel.writeString(masterMerchantCode)
        parcel.writeString(merchantCode)
        parcel.writeString(totalAmount)
        parcel.writeString(orderId)
        parcel.writeString(sign)
        parcel.writeString(partnerMerchantCode)
        parcel.writeString(merchantName)
        parcel.writeString(sessionId)
        parcel.writeString(serviceCode)
        parcel.writeString(bankCode)
        parcel.writeString(extraData)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GeneralInfo> = object : Parcelable.Creator<GeneralInfo> {
            // Reads are positional: the first fills environment and the seventeenth fills
            // extraData, matching the write order.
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

            // Every slot of the new array starts as null.
            override fun newArray(size: Int): Array<GeneralInfo?> {
                return arrayOfNulls(size)
            }
        }

    }
}
