/*
 * Holds a face liveness check response that Gson fills from the code, message, trans_id and
 * verify_result JSON fields, and makes it Parcelable so Android can pass it between components.
 * writeToParcel and the private constructor must use the same field order, with the boolean stored
 * as 1 or 0.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FaceLivenessResult(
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
    @SerializedName("verify_result")
    val verifyResult: Boolean
) : BaseResponse(code, message), Parcelable {
    /**
     * Reads the values in exactly the order writeToParcel writes them, so reordering either side
     * would put values in the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(transId)
        parcel.writeInt(if (verifyResult) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for the CREATOR name to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FaceLivenessResult> {
        override fun createFromParcel(parcel: Parcel): FaceLivenessResult {
            return FaceLivenessResult(parcel)
        }

        override fun newArray(size: Int): Array<FaceLivenessResult?> {
            return arrayOfNulls(size)
        }
    }
}
