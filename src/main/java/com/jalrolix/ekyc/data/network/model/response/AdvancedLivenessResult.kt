/*
 * Carries a liveness-check response that Gson reads from JSON and that can pass between Android
 * components as a Parcelable, with both live and other image ids. The field order in writeToParcel
 * must match createFromParcel exactly, because a Parcel is read by position only. code and message
 * also feed BaseResponse's success check.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdvancedLivenessResult(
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
    @SerializedName("live_image_id")
    val liveImageId: String? = null,
    @Expose
    @SerializedName("other_image_id")
    val otherImageId: String? = null,
    @Expose
    @SerializedName("verify_result")
    val verifyResult: Boolean? = null,
    @Expose
    @SerializedName("plt")
    val plt: Int? = null
) : BaseResponse(code, message), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(transId)
        parcel.writeString(liveImageId)
        parcel.writeString(otherImageId)
        // Each nullable value is written as a presence flag (0 means null) and then the value, so
        // plt=5 writes 1 then 5, and a null plt writes only 0.
        if (verifyResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (verifyResult) 1 else 0)
        }
        if (plt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(plt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdvancedLivenessResult> {
        override fun createFromParcel(parcel: Parcel): AdvancedLivenessResult {
            // Reads back in write order. Both image ids may be null, but message and transId use
            // !!, so a null there throws.
            return AdvancedLivenessResult(
                code = parcel.readInt(),
                message = parcel.readString()!!,
                transId = parcel.readString()!!,
                liveImageId = parcel.readString(),
                otherImageId = parcel.readString(),
                verifyResult = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                plt = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Used when the platform unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<AdvancedLivenessResult?> {
            return arrayOfNulls(size)
        }
    }
}
