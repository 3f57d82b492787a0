/*
 * Holds a decoded server reply about a card's front and back images: a code, message and notice
 * passed on to BaseResponse, request identifiers, timing and signature strings, and optional
 * quality, spoof and OCR results, filled by Gson from the named JSON keys. It also flattens itself
 * into an Android Parcel and rebuilds from one. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order. Each nullable nested result is preceded by an int
 * flag: 0 for absent, 1 for present.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IdCardFullData(
    @SerializedName("code")
    @Expose
    override val code: Int,
    @SerializedName("message")
    @Expose
    override val message: String,
    @SerializedName("notice")
    @Expose
    override val notice: String,
    @SerializedName("front_image_id")
    @Expose
    val frontImageId: String?,
    @SerializedName("back_image_id")
    @Expose
    val backImageId: String?,
    @SerializedName("request_id")
    @Expose
    val requestId: String?,
    @SerializedName("request_time")
    @Expose
    val requestTime: String?,
    @SerializedName("response_time")
    @Expose
    val responseTime: String?,
    @SerializedName("signature")
    @Expose
    val signature: String?,
    @SerializedName("trans_id")
    @Expose
    val transId: String?,
    @SerializedName("quality_result")
    @Expose
    val qualityResult: CardQualityResult?,
    @SerializedName("spoof_result")
    @Expose
    val spoofResult: CardSpoofResult?,
    @SerializedName("ocr_result")
    @Expose
    val ocrResult: OcrResult? = null,
) : BaseResponse(code, message, notice), Parcelable {

    /**
     * Returning 0 reports that no special objects such as file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(code)
            writeString(message)
            writeString(notice)
            writeString(frontImageId)
            writeString(backImageId)
            writeString(requestId)
            writeString(requestTime)
            writeString(responseTime)
            writeString(signature)
            writeString(transId)
            // The flag lets the reader tell whether nested data follows. A null result costs one
            // int, while a present one is the int 1 followed by that object's own fields.
            if (qualityResult == null) {
                writeInt(0)
            } else {
                writeInt(1)
                qualityResult.writeToParcel(parcel, flags)
            }
            if (spoofResult == null) {
                writeInt(0)
            } else {
                writeInt(1)
                spoofResult.writeToParcel(parcel, flags)
            }
            if (ocrResult == null) {
                writeInt(0)
            } else {
                writeInt(1)
                ocrResult.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<IdCardFullData> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The arguments are positional and follow the constructor order, which matches the
            // write order above.
            IdCardFullData(
                readInt(),
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) {
                    null
                } else {
                    // The nested creator continues reading right after the flag, so it must
                    // consume exactly what the nested writeToParcel wrote, or every later field
                    // shifts.
                    CardQualityResult.CREATOR.createFromParcel(this)
                },
                if (readInt() == 0) {
                    null
                } else {
                    CardSpoofResult.CREATOR.createFromParcel(this)
                },
                if (readInt() == 0) {
                    null
                } else {
                    OcrResult.CREATOR.createFromParcel(this)
                }
            )
        }

        /**
         * Parcel uses this to size arrays of this type, with each slot starting as null.
         */
        override fun newArray(size: Int) = Array<IdCardFullData?>(size) { null }
    }
}
