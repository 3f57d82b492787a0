/*
 * Holds partner display attributes that Gson reads from JSON, made Parcelable so they can pass
 * between Android components. writeToParcel and createFromParcel must keep the same field order:
 * two strings, then two nullable ints, then two strings.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AttributeDto(
    @SerializedName("colorCode")
    val colorCode: String? = null,

    @SerializedName("highlightText")
    val highlightText: String? = null,

    @SerializedName("integrationPartnerAttributeId")
    val integrationPartnerAttributeId: Int? = null,

    @SerializedName("integrationPartnerId")
    val integrationPartnerId: Int? = null,

    @SerializedName("termAndConditionsText")
    val termAndConditionsText: String? = null,

    @SerializedName("termsLink")
    val termsLink: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorCode)
        parcel.writeString(highlightText)
        // Parcel has no nullable int, so a 0/1 presence flag precedes each value. For example, an
        // id of 7 writes 1 then 7, and null writes only 0.
        if (integrationPartnerAttributeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(integrationPartnerAttributeId)
        }
        if (integrationPartnerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(integrationPartnerId)
        }
        parcel.writeString(termAndConditionsText)
        parcel.writeString(termsLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttributeDto> {
        override fun createFromParcel(parcel: Parcel): AttributeDto {
            // Arguments are evaluated left to right, so each flag read is followed by the value
            // read only when the flag is nonzero. Reordering them would shift every later field.
            return AttributeDto(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<AttributeDto?> {
            return arrayOfNulls(size)
        }
    }
}
