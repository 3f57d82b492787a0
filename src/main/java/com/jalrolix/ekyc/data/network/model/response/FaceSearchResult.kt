/*
 * Holds a face-search reply that Gson fills from the JSON keys code, message, trans_id and
 * user_id, and that can be passed through a Parcel. code and message go to BaseResponse, while
 * transId and userId stay on this class. writeToParcel writes the fields in declaration order, and
 * CREATOR reads them back in that order.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FaceSearchResult (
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
) : BaseResponse(code, message) , Parcelable {

    /**
     * Both transId and userId are strings, so putting them in the wrong order would swap them on
     * the other side without any error.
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

    companion object CREATOR : Parcelable.Creator<FaceSearchResult> {
        override fun createFromParcel(parcel: Parcel): FaceSearchResult {
            // The arguments are read in the order the fields were written, and each !! fails if a
            // null string was written.
            return FaceSearchResult(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FaceSearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
