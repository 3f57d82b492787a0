/*
 * Holds a face-save reply that Gson fills from the JSON keys code, message, trans_id and user_id,
 * and that can be carried in a Parcel. code and message are passed up to BaseResponse.
 * writeToParcel writes one int and then three strings, and CREATOR reads them back in the same
 * order.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FaceSaveResult(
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
     * transId is written before userId, and createFromParcel depends on this order to rebuild the
     * object.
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

    companion object CREATOR : Parcelable.Creator<FaceSaveResult> {
        override fun createFromParcel(parcel: Parcel): FaceSaveResult {
            // Each readString()!! throws if the value at that position was written as null.
            return FaceSaveResult(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FaceSaveResult?> {
            return arrayOfNulls(size)
        }
    }
}
