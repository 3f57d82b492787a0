/*
 * Holds the outcome of the normal flow: the state, optional NFC data, six optional bitmaps,
 * request logs and a video path. It copies them to and from a Parcel field by field, and the Gson
 * annotations name the JSON keys. Creator reads the values in exactly the order writeToParcel
 * writes them, so the two must change together.
 */
package viettel.ekyc.nfc.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import viettel.ekyc.nfc.response.NfcFullData

data class KycNormalFlowResult(
    @SerializedName("resultState")
    override val resultState: ResultState,

    @SerializedName("nfcResponse")
    val nfcResponse: NfcFullData? = null,

    @SerializedName("localFrontCardFullImage")
    var localFrontCardFullImage: Bitmap? = null,

    @SerializedName("localBackCardFullImage")
    var localBackCardFullImage: Bitmap? = null,

    @SerializedName("localFaceFullImage")
    var localFaceFullImage: Bitmap? = null,

    @SerializedName("localFrontIdCardUploadImage")
    var localFrontIdCardUploadImage: Bitmap? = null,

    @SerializedName("localBackIdCardUploadImage")
    var localBackIdCardUploadImage: Bitmap? = null,

    @SerializedName("localFaceUploadImage")
    var localFaceUploadImage: Bitmap? = null,

    @SerializedName("requestLogs")
    var requestLogs: List<String>? = null,

    @SerializedName("videoPath")
    var videoPath: String? = null,
) : KycResult(
    resultState
), Parcelable {
    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The state is written as its enum name, and createFromParcel restores it with valueOf,
        // which throws if the name matches no constant.
        out.writeString(this.resultState.name)

        // A 1 or 0 marker comes first so the reader knows whether NfcFullData data follows; a null
        // nfcResponse writes only 0.
        nfcResponse?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        // writeParcelable accepts null and readParcelable then returns null, so the bitmaps need
        // no marker; all six keep this fixed order.
        out.writeParcelable(localFrontCardFullImage, flags)
        out.writeParcelable(localBackCardFullImage, flags)
        out.writeParcelable(localFaceFullImage, flags)
        out.writeParcelable(localFrontIdCardUploadImage, flags)
        out.writeParcelable(localBackIdCardUploadImage, flags)
        out.writeParcelable(localFaceUploadImage, flags)
        // A null list is written so that createStringArrayList reads it back as null.
        out.writeStringList(this.requestLogs)
        out.writeString(videoPath)
    }

    /**
     * Rebuilds the object by passing each read value positionally to the constructor, which
     * mirrors the write order.
     */
    class Creator : Parcelable.Creator<KycNormalFlowResult> {
        override fun createFromParcel(parcel: Parcel): KycNormalFlowResult {
            return KycNormalFlowResult(
                ResultState.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else NfcFullData.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<KycNormalFlowResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycNormalFlowResult> = Creator()
    }
}
