/*
 * Holds a face-update reply that Gson fills from the JSON keys code, message, trans_id and
 * user_id, and that can be sent in a Parcel. code and message are handed to BaseResponse.
 * writeToParcel writes one int followed by three strings, and CREATOR must read them back in
 * exactly that sequence.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FaceUpdateResult(
    @Expose
    @SerializedName("code")
    override val code: Int,
    @Expose
    @SerializedName("message")
    override val message: String,
    @Expose
    @SerializedName("trans_id")
    val transId: String,
    @Expose
    @SerializedName("user_id")
    val userId: String
) : BaseResponse(code, message) , Parcelable{

    /**
     * Any field added here must also be read at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(transId)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaceUpdateResult> {
        override fun createFromParcel(parcel: Parcel): FaceUpdateResult {
            // Each readString()!! throws if the string at that position in the parcel is null.
            return FaceUpdateResult(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FaceUpdateResult?> {
            return arrayOfNulls(size)
        }
    }
}
