/*
 * Gives dialogs a click callback that can be stored in a Bundle as a Parcelable; subclasses
 * override onClick to act on the click.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.dialog

import android.os.Parcel
import android.os.Parcelable

open class ClickListener() : Parcelable {
    open fun onClick() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a single marker int goes into the parcel.
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<ClickListener> {
        override fun createFromParcel(source: Parcel): ClickListener {
            // Reads back the marker int, then returns a new ClickListener instance.
            source.readInt()
            return ClickListener()
        }

        override fun newArray(size: Int): Array<ClickListener?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClickListener> = Creator()
    }
}
