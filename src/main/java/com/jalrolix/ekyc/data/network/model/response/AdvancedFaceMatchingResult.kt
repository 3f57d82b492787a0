/*
 * Carries a face-matching response that Gson reads from JSON and that can pass between Android
 * components as a Parcelable. writeToParcel and createFromParcel must handle the same fields in
 * the same order, since a Parcel stores no field names. code and message also go to BaseResponse,
 * whose isSuccess tests the code.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdvancedFaceMatchingResult(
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
    @SerializedName("image_id")
    val imageId: String? = null,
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
        parcel.writeString(imageId)
        // Each nullable Boolean or Int is written as a presence flag (0 for null, 1 otherwise) and
        // then the value, so verifyResult=false writes 1 then 0.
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

    companion object CREATOR : Parcelable.Creator<AdvancedFaceMatchingResult> {
        override fun createFromParcel(parcel: Parcel): AdvancedFaceMatchingResult {
            // Reads back in write order. message and transId are non-null, so the !! throws if the
            // parcel holds null there.
            return AdvancedFaceMatchingResult(
                code = parcel.readInt(),
                message = parcel.readString()!!,
                transId = parcel.readString()!!,
                imageId = parcel.readString(),
                verifyResult = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                plt = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AdvancedFaceMatchingResult?> {
            return arrayOfNulls(size)
        }
    }
}
