/*
 * Gson fills this class from a response's code and message, which go to BaseResponse, and
 * Parcelable lets the object be stored in a Bundle or Intent.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardSpoof(
    @Expose
    @SerializedName("code")
    override val code: Int,

    @Expose
    @SerializedName("message")
    override val message: String

) : BaseResponse(code, message), Parcelable {

    /**
     * Reads the int and then the string, matching writeToParcel; reordering either side corrupts
     * the restored object.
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
     * Must stay named CREATOR for Android's Parcelable lookup.
     */
    companion object CREATOR : Parcelable.Creator<CardSpoof> {
        override fun createFromParcel(parcel: Parcel): CardSpoof {
            return CardSpoof(parcel)
        }

        override fun newArray(size: Int): Array<CardSpoof?> {
            return arrayOfNulls(size)
        }
    }
}
