/*
 * Pairs an optional Auth with an optional AccInfo and makes them Parcelable by writing a presence
 * flag before each one: 0 for null, or 1 followed by the nested object's own parcel data.
 * createFromParcel reads the flags in the same order, auth first, so nulls survive the round trip.
 */
package vn.dalriza.miniappsdk.model

import vn.dalriza.miniappsdk.common.eventmodel.AccInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Session(
    val auth: Auth? = null,
    val accInfo: AccInfo? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: with auth null and accInfo set, this writes 0, then 1 and the AccInfo data; the
        // reader sees 0 and skips Auth, then sees 1 and builds AccInfo.
        if (auth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            auth.writeToParcel(out, flags)
        }

        if (accInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accInfo.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            return Session(
                parcel.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        Auth.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        AccInfo.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }
}
