/*
 * Gson maps a response's code and message into this class, which passes both to BaseResponse and
 * implements Parcelable so instances can cross Android component boundaries.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardQuality(
    @Expose
    @SerializedName("code")
    override val code: Int,

    @Expose
    @SerializedName("message")
    override val message: String
) : BaseResponse(code, message), Parcelable {

    /**
     * Reads in the same order writeToParcel writes, int then string; the !! throws if the string
     * slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<CardQuality> {
        override fun createFromParcel(parcel: Parcel): CardQuality {
            return CardQuality(parcel)
        }

        override fun newArray(size: Int): Array<CardQuality?> {
            return arrayOfNulls(size)
        }
    }
}
