/*
 * Holds three nullable sort-state booleans, filled by Gson and parcelled as flag-and-value pairs.
 * PageableDto writes this object inline inside its own parcel. Any change to the order or encoding
 * here also changes PageableDto's layout.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SortDto(
    @SerializedName("sorted") val sorted: Boolean? = null,
    @SerializedName("unsorted") val unsorted: Boolean? = null,
    @SerializedName("empty") val empty: Boolean? = null
) : Parcelable {
    // Each field is preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * Each field takes one int when null and two otherwise, so the payload is 3 to 6 ints. For
     * example, sorted = true, unsorted = false, empty = null writes 1, 1, 1, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sorted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sorted) 1 else 0)
        }
        if (unsorted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (unsorted) 1 else 0)
        }
        if (empty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (empty) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * PageableDto's constructor calls createFromParcel directly, continuing from the current
     * parcel position.
     */
    companion object CREATOR : Parcelable.Creator<SortDto> {
        override fun createFromParcel(parcel: Parcel): SortDto {
            return SortDto(parcel)
        }

        override fun newArray(size: Int): Array<SortDto?> {
            return arrayOfNulls(size)
        }
    }
}
