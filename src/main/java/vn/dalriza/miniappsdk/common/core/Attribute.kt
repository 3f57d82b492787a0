/*
 * Holds a partner attribute that Gson fills from the JSON keys named in @SerializedName and that
 * can be passed inside Android Parcels. writeToParcel writes the six fields in constructor order,
 * and Creator reads them back in that same order, so adding or reordering a field means changing
 * both.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Attribute(
    @SerializedName("colorCode")
    val colorCode: String = "",
    @SerializedName("highlightText")
    val highlightText: String = "",
    @SerializedName("integrationPartnerAttributeId")
    val integrationPartnerAttributeId: Int = -1,
    @SerializedName("integrationPartnerId")
    val integrationPartnerId: Int = -1,
    @SerializedName("termAndConditionsText")
    val termAndConditionsText: String = "",
    @SerializedName("termsLink")
    val termsLink: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorCode)
        parcel.writeString(highlightText)
        parcel.writeInt(integrationPartnerAttributeId)
        parcel.writeInt(integrationPartnerId)
        parcel.writeString(termAndConditionsText)
        parcel.writeString(termsLink)
    }

    /**
     * Returns zero because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Attribute> {
        override fun createFromParcel(parcel: Parcel): Attribute {
            // Each !! throws if a string slot holds null; writeToParcel never writes one, because
            // every String field is non-null.
            return Attribute(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Attribute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attribute> = Creator()
    }
}
