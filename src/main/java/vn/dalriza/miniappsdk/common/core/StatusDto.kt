/*
 * Carries a response status (code, message, response time and display message) that Gson fills
 * from JSON and that can pass between Android components as a Parcelable. All four fields are
 * nullable strings, so a missing JSON key or a null parcel entry gives null.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StatusDto(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("responseTime")
    val responseTime: String? = null,
    @SerializedName("displayMessage")
    val displayMessage: String? = null
) : Parcelable {

    /**
     * Writes the fields in a fixed order that createFromParcel reads back by position, so
     * reordering only one side swaps the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
        parcel.writeString(responseTime)
        parcel.writeString(displayMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusDto> {
        override fun createFromParcel(parcel: Parcel): StatusDto {
            return StatusDto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StatusDto?> {
            return arrayOfNulls(size)
        }
    }


}
