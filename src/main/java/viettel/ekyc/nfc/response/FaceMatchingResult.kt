/*
 * Carries a face-matching response: a code and message passed to BaseResponse, plus image ids, a
 * transaction id and a boolean verdict. Gson maps its fields from the named JSON keys, and it
 * moves between Android components as a Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order, because a Parcel reads values back by position, not by name.
 */
package viettel.ekyc.nfc.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FaceMatchingResult(

    @Expose
    @SerializedName("code")
    override val code: Int,

    @Expose
    @SerializedName("message")
    override val message: String,

    @Expose
    @SerializedName("detail")
    val detail: String? = null,

    @Expose
    @SerializedName("image_id")
    val imageId: String? = null,

    @Expose
    @SerializedName("image_other_id")
    val imageOtherId: String? = null,

    @Expose
    @SerializedName("plt")
    val plt: Int = 0,

    @Expose
    @SerializedName("trans_id")
    val transId: String? = null,

    @Expose
    @SerializedName("verify_result")
    val verifyResult: Boolean

): BaseResponse(code, message), Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The !! on message throws if
     * a null message was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(detail)
        parcel.writeString(imageId)
        parcel.writeString(imageOtherId)
        parcel.writeInt(plt)
        parcel.writeString(transId)
        // The verdict is stored as 1 or 0 and read back as "not 0", so true round-trips as 1 and
        // false as 0.
        parcel.writeInt(if (verifyResult) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaceMatchingResult> {
        override fun createFromParcel(parcel: Parcel): FaceMatchingResult {
            return FaceMatchingResult(parcel)
        }

        override fun newArray(size: Int): Array<FaceMatchingResult?> {
            return arrayOfNulls(size)
        }
    }
}
