/*
 * Wraps a full NFC check response: request and transaction metadata, a signature, and two optional
 * nested results for face matching and chip data verification. Gson maps it from the named JSON
 * keys, and it moves between Android components as a Parcel. Each nested result is written inline
 * into the same Parcel after a presence flag. The reading constructor and writeToParcel must
 * therefore follow the same order, including each flag and its nested payload.
 */
package viettel.ekyc.nfc.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NfcFullData(

    @Expose
    @SerializedName("code")
    override val code: Int,

    @Expose
    @SerializedName("message")
    override val message: String,

    @Expose
    @SerializedName("notice")
    override val notice: String?,

    @Expose
    @SerializedName("detail")
    val detail: String?,

    @Expose
    @SerializedName("request_id")
    val requestId: String,

    @Expose
    @SerializedName("request_time")
    val requestTime: String,

    @Expose
    @SerializedName("response_time")
    val responseTime: String,

    @Expose
    @SerializedName("trans_id")
    val transId: String,

    @Expose
    @SerializedName("signature")
    val signature: String?,

    @Expose
    @SerializedName("face_matching_result")
    val faceMatchingResult: FaceMatchingResult?,

    @Expose
    @SerializedName("chip_data_verify_result")
    val chipDataVerifyResult: ChipDataVerifyResult?

): BaseResponse(code, message, notice), Parcelable {

    /**
     * The !! reads for message, requestId, requestTime, responseTime and transId throw if the
     * writer stored null for any of those fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // A nonzero flag means the nested result's fields follow right here, so its creator
            // consumes them before the next flag is read.
            FaceMatchingResult.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ChipDataVerifyResult.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(notice)
        parcel.writeString(detail)
        parcel.writeString(requestId)
        parcel.writeString(requestTime)
        parcel.writeString(responseTime)
        parcel.writeString(transId)
        parcel.writeString(signature)
        // Flag 0 marks a missing result. For example, a null faceMatchingResult writes only 0, and
        // the reader then goes straight on to the chip-data flag.
        if (faceMatchingResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            faceMatchingResult.writeToParcel(parcel, flags)
        }
        if (chipDataVerifyResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chipDataVerifyResult.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NfcFullData> {
        override fun createFromParcel(parcel: Parcel): NfcFullData {
            return NfcFullData(parcel)
        }

        override fun newArray(size: Int): Array<NfcFullData?> {
            return arrayOfNulls(size)
        }
    }
}
