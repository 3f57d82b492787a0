package com.jalrolix.ekyc.data.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.jalrolix.ekyc.utils.DataHolder

/**
 * Result of a UI-only session: the uploaded image id (or the cropped local image when images are
 * not uploaded), the liveness video, and for the QR step the decoded card data and Base64 image
 * (by default those the QR screen left in DataHolder).
 */
data class KycUIFlowResult(
    override val resultState: ResultState,
    val imageId: String? = null,
    val localCroppedImage: Bitmap? = null,
    val mrzData: MRZData? = null,
    val videoPath: String? = null,
    val qrCodeCCCDData: QRCodeCCCDData? = DataHolder.qrCodeCCCDData,
    val rawImageQR: String? = DataHolder.rawImageQR,
    val advanceImageDataList: List<CacheAdvanceImageData>? = null
) : KycResult(resultState), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultState.name)
        parcel.writeString(imageId)
        parcel.writeParcelable(localCroppedImage, flags)
        parcel.writeParcelable(mrzData, flags)
        parcel.writeString(videoPath)
        parcel.writeParcelable(qrCodeCCCDData, flags)
        parcel.writeString(rawImageQR)
        parcel.writeTypedList(advanceImageDataList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycUIFlowResult> = object : Parcelable.Creator<KycUIFlowResult> {
            override fun createFromParcel(parcel: Parcel): KycUIFlowResult {
                val loader = KycUIFlowResult::class.java.classLoader
                return KycUIFlowResult(
                    ResultState.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readString(),
                    parcel.readParcelable(loader),
                    parcel.readString(),
                    parcel.createTypedArrayList(CacheAdvanceImageData.CREATOR)
                )
            }

            override fun newArray(size: Int): Array<KycUIFlowResult?> = arrayOfNulls(size)
        }
    }
}
