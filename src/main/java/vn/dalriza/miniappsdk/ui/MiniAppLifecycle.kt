package vn.dalriza.miniappsdk.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Gives the user ability to handle Mini App different states.
 */
open class MiniAppLifecycle : Parcelable {

    /**
     * Creates Mini App and reference memory
     */
    open fun initialization() {}

    /**
     * Creates Mini App but not referenced memory untils user need it.
     */
    open fun unloading() {}

    /**
     * Mini App works in normal states
     */
    open fun runningInForeground() {}

    /**
     * Mini App is runs in background
     */
    open fun runningInBackground() {}

    /**
     * Mini App is in an error state, described by [msg].
     */
    open fun inError(msg: String) {}

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a marker int is written, so no state of a subclass survives parcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<MiniAppLifecycle> {
        /**
         * This reads the marker and always returns a plain instance, so overridden callbacks are
         * not carried across a parcel.
         */
        override fun createFromParcel(source: Parcel): MiniAppLifecycle {
            source.readInt()
            return MiniAppLifecycle()
        }

        override fun newArray(size: Int): Array<MiniAppLifecycle?> {
            return arrayOfNulls(size)
        }
    }
}
