/*
 * Parcelable pair of optional coordinates. writeToParcel and CREATOR.createFromParcel must use the
 * same field order and flag encoding, with latitude always before longitude.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable

data class MiniAppLocation(
    val latitude: Double? = null,
    val longitude: Double? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniAppLocation> {
        override fun createFromParcel(parcel: Parcel): MiniAppLocation {
            // Reads mirror writeToParcel. An int of 0 means null, and any other value means a
            // double follows. For example, the stream 1, 10.5, 0 gives latitude 10.5 and a null
            // longitude.
            return MiniAppLocation(
                if (parcel.readInt()==0) null else parcel.readDouble(),
                if (parcel.readInt()==0) null else parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<MiniAppLocation?> {
            return arrayOfNulls(size)
        }
    }
}
