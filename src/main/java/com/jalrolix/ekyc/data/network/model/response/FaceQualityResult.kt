/*
 * Holds a face-quality reply that Gson fills from the JSON keys code, message and trans_id, and
 * that can be passed between Android components as a Parcel. writeToParcel writes the int and then
 * the two strings, and CREATOR reads them back in that same order.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FaceQualityResult(
    @Expose
    @SerializedName("code")
    override val code: Int,
    @Expose
    @SerializedName("message")
    override val message: String,
    @Expose
    @SerializedName("trans_id")
    val transId: String
) : BaseResponse(code, message) , Parcelable{

    /**
     * The write order must match the reads in createFromParcel, or message and transId would swap
     * on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(transId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaceQualityResult> {
        override fun createFromParcel(parcel: Parcel): FaceQualityResult {
            // Each readString()!! throws if the parcel holds a null string at that position.
            return FaceQualityResult(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FaceQualityResult?> {
            return arrayOfNulls(size)
        }
    }
}
