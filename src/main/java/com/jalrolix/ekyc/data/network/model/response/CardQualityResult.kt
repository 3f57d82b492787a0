/*
 * Holds the quality results for the front and back of an ID card, which Gson fills from the
 * "front_idcard" and "back_idcard" keys, and lets them pass between Android components as a
 * Parcelable. Each side is written as an int flag, 0 for null and 1 for present, followed by that
 * side's own data, and the Creator reads them back in the same order.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardQualityResult(
        @Expose
        @SerializedName("front_idcard")
        val frontIdCard: CardQuality? = null,

        @Expose
        @SerializedName("back_idcard")
        val backIdCard: CardQuality? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Front is always written before back, and createFromParcel relies on that order, so swapping
     * the two blocks would mix up the sides on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (frontIdCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            frontIdCard.writeToParcel(out, flags)
        }
        if (backIdCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            backIdCard.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<CardQualityResult> {
        override fun createFromParcel(parcel: Parcel): CardQualityResult {
            // Kotlin evaluates arguments left to right, so the first flag read belongs to the
            // front card and the second to the back.
            return CardQualityResult(
                    if (parcel.readInt() == 0) null else CardQuality.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) { null } else CardQuality.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CardQualityResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardQualityResult> = Creator()
    }
}
