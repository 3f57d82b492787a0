/*
 * Holds an OCR response: the code and message kept by BaseResponse, plus an optional
 * OcrInformation. When parceled, it writes code and message, then a presence flag, then the
 * information's own parcel layout inline in the same parcel.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OcrResult(
        @Expose @SerializedName("code") override val code: Int,
        @Expose @SerializedName("message") override val message: String,
        @Expose @SerializedName("information") val information: OcrInformation? = null
) : BaseResponse(code, message), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        if (information == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            information.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OcrResult> {
        override fun createFromParcel(parcel: Parcel): OcrResult {
            return OcrResult(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else OcrInformation.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<OcrResult?> {
            return arrayOfNulls(size)
        }
    }
}
