/*
 * Carries the spoof-check results for the front card, the back card and "pack_spoof", which Gson
 * maps from JSON, and makes them Parcelable so they can pass between Android components. Each
 * field is written as one int flag, 0 when null or 1 when present followed by its CardSpoof data.
 * Reading consumes the flags in the same front, back, pack order, so when all three fields are
 * null the parcel holds just three zero ints.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardSpoofResult(
        @Expose
        @SerializedName("front_idcard")
        val frontIdCard: CardSpoof? = null,

        @Expose
        @SerializedName("back_idcard")
        val backIdCard: CardSpoof? = null,

        @Expose
        @SerializedName("pack_spoof")
        val packSpoof: CardSpoof? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the argument order in createFromParcel, so a new field has
     * to go in the same position on both sides.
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
        if (packSpoof == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            packSpoof.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<CardSpoofResult> {
        override fun createFromParcel(parcel: Parcel): CardSpoofResult {
            // Each readInt consumes one flag, and any nonzero value, not just 1, makes the bytes
            // that follow be read as a CardSpoof.
            return CardSpoofResult(
                    if (parcel.readInt() == 0) null else CardSpoof.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CardSpoof.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) { null } else CardSpoof.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CardSpoofResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardSpoofResult> = Creator()
    }
}
