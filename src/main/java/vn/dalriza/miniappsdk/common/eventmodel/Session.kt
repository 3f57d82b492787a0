/*
 * Pairs an optional Auth and an optional AccInfo and parcels them. Each one is written as a 1/0
 * presence flag, followed by that object's own parcel data when it is present. createFromParcel
 * reads each flag and object in the same order, auth first.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import vn.dalriza.miniappsdk.model.Auth
import android.os.Parcel
import android.os.Parcelable

data class Session(
    val auth: Auth? = null,
    val accInfo: AccInfo? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Handle auth object
            if (auth != null) {
                writeInt(1)
                auth.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            // Handle accInfo object
            if (accInfo != null) {
                writeInt(1)
                accInfo.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            // Named arguments are evaluated in the order written, so auth's flag and data are read
            // before accInfo's. Swapping the two arguments would misread the parcel.
            return Session(
                auth = if (parcel.readInt() != 0) Auth.CREATOR.createFromParcel(parcel) else null,
                accInfo = if (parcel.readInt() != 0) AccInfo.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }
}
