/*
 * Holds the header settings for a mini app. They are parcelled as the enabled flag, title,
 * background color and foreground color in that order, and the Parcel constructor reads the same
 * sequence back.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable

data class MiniAppHeaderConfig(
    val enabled: Boolean = false,
    val title: String = "",
    val bgColor: Int,
    val fgColor: Int
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(bgColor)
        parcel.writeInt(fgColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniAppHeaderConfig> {
        override fun createFromParcel(parcel: Parcel): MiniAppHeaderConfig {
            return MiniAppHeaderConfig(parcel)
        }

        override fun newArray(size: Int): Array<MiniAppHeaderConfig?> {
            return arrayOfNulls(size)
        }
    }

}
