/*
 * Carries an image id, an optional bitmap and a pose label, with Gson key names and hand-written
 * Parcelable support. writeToParcel and createFromParcel must handle the fields in the same order.
 */
package com.jalrolix.ekyc.data.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CacheAdvanceImageData(
    @SerializedName("imageId")
    val imageId: String? = null,
    @SerializedName("localImage")
    val localImage: Bitmap? = null,
    @SerializedName("labelPose")
    val labelPose: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageId)
        // A null bitmap is written as a null marker, so it reads back as null.
        parcel.writeParcelable(localImage, flags)
        parcel.writeString(labelPose)
    }

    companion object CREATOR : Parcelable.Creator<CacheAdvanceImageData> {
        override fun createFromParcel(parcel: Parcel): CacheAdvanceImageData {
            // Reads in write order (string, parcelable, string); reordering either side mismatches
            // every field.
            return CacheAdvanceImageData(
                parcel.readString(),
                parcel.readParcelable(CacheAdvanceImageData::class.java.classLoader),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CacheAdvanceImageData?> {
            return arrayOfNulls(size)
        }
    }
}
