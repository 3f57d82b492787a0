/*
 * Parcelable base type that carries only an event name and a sender.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import android.os.Parcel
import android.os.Parcelable

open class RequestV1(val event: String? = null, val sender: String? = null) : Parcelable {

    /**
     * Writes event and then sender, and createFromParcel reads them back in that same order, so
     * the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(event)
        parcel.writeString(sender)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestV1> {
        /**
         * Always builds a plain RequestV1 from the two strings it reads.
         */
        override fun createFromParcel(parcel: Parcel): RequestV1 {
            return RequestV1(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RequestV1?> {
            return arrayOfNulls(size)
        }
    }

}
