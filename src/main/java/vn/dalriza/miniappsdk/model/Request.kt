/*
 * Carries an event name and a sender as nullable strings and flattens them into a Parcel, so
 * Android can pass a Request between components.
 */
package vn.dalriza.miniappsdk.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class Request(
    val event: String? = null,
    val sender: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(event)
        out.writeString(sender)
    }

    companion object CREATOR : Parcelable.Creator<Request> {
        override fun createFromParcel(parcel: Parcel): vn.dalriza.miniappsdk.model.Request {
            // Reads the two strings in the same order writeToParcel wrote them, event first and
            // then sender, so changing the order on one side would swap the fields.
            return vn.dalriza.miniappsdk.model.Request(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<vn.dalriza.miniappsdk.model.Request?> {
            return arrayOfNulls(size)
        }
    }
}
