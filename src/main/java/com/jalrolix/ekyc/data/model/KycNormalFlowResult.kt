/*
 * Holds the result of the standard KYC flow (parsed card and face data, NFC chip data, an NFC
 * message, local bitmaps, request logs and a video path) and moves it across Parcel boundaries.
 * writeToParcel and CREATOR.createFromParcel form a pair: fields are written and read in one fixed
 * order, so adding, removing or reordering a field means changing both together. Nullable nested
 * objects are preceded by an int flag, while bitmaps, strings and the string list rely on Parcel's
 * own null handling. Gson @SerializedName annotations fix the JSON keys.
 */
package com.jalrolix.ekyc.data.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import viettel.ekyc.nfc.model.KycNfcData
import com.google.gson.annotations.SerializedName
import com.jalrolix.ekyc.data.network.model.response.FaceFullData
import com.jalrolix.ekyc.data.network.model.response.IdCardFullData

/**
 * Properties declared var may be reassigned after construction, and writeToParcel captures
 * whatever values they hold at the moment it runs.
 */
data class KycNormalFlowResult(
    @SerializedName("resultState")
    override val resultState: ResultState,
    @SerializedName("cardData")
    val cardData: IdCardFullData? = null,
    @SerializedName("faceData")
    val faceData: FaceFullData? = null,
    @SerializedName("nfcData")
    var nfcData: KycNfcData? = null,
    @SerializedName("nfcMessage")
    val nfcMessage: String? = null,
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
) : KycResult(resultState), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultState.name)
        // Presence flag: 1 means the nested object's fields follow and 0 means none do, so a null
        // cardData with a present faceData writes the state name, then 0, then 1, then the face
        // fields.
        if (cardData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            cardData.writeToParcel(parcel, flags)
        }

        if (faceData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            faceData.writeToParcel(parcel, flags)
        }

        // Copied into a local val because a var property cannot be smart-cast to non-null after
        // the null check.
        val nfcData = this.nfcData
        if (nfcData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            nfcData.writeToParcel(parcel, flags)
        }
        parcel.writeString(nfcMessage)
        // writeParcelable records a null marker itself, so null bitmaps need no separate flag.
        parcel.writeParcelable(localFrontCardFullImage, flags)
        parcel.writeParcelable(localBackCardFullImage, flags)
        parcel.writeParcelable(localFaceFullImage, flags)
        parcel.writeParcelable(localFrontIdCardUploadImage, flags)
        parcel.writeParcelable(localBackIdCardUploadImage, flags)
        parcel.writeParcelable(localFaceUploadImage, flags)
        parcel.writeStringList(requestLogs)
        parcel.writeString(videoPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycNormalFlowResult> =
            object : Parcelable.Creator<KycNormalFlowResult> {
                override fun createFromParcel(parcel: Parcel): KycNormalFlowResult {
                    // Arguments are read by position in the exact write order; readString()!!
                    // throws if no state name was written, and valueOf throws for a name not found
                    // in ResultState.
                    return KycNormalFlowResult(
                        ResultState.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null
                        else IdCardFullData.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null
                        else FaceFullData.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null
                        else KycNfcData.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                        parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                        parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                        parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                        parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                        parcel.readParcelable<Bitmap>(KycNormalFlowResult::class.java.classLoader),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<KycNormalFlowResult?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
