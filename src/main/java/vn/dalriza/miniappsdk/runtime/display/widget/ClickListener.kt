/*
 * Parcelable base for a click callback whose onClick does nothing unless overridden. Parcelling
 * writes only a marker int, and unparcelling always returns a plain ClickListener, so subclass
 * overrides and state are lost.
 */
package vn.dalriza.miniappsdk.runtime.display.widget

import android.os.Parcel
import android.os.Parcelable

open class ClickListener() : Parcelable {

    open fun onClick() {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClickListener> {
        override fun createFromParcel(parcel: Parcel): ClickListener {
            parcel.readInt()
            return ClickListener()
        }

        override fun newArray(size: Int): Array<ClickListener?> {
            return arrayOfNulls(size)
        }
    }
}
