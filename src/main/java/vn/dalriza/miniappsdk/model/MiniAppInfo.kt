/*
 * Identifies the mini app a host opens: the URL to load, its id and the name shown for it.
 * Parcelled as three strings in declaration order.
 */
package vn.dalriza.miniappsdk.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MiniAppInfo(
    val miniAppUrl: String? = null,
    val miniAppId: String? = null,
    val miniAppName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(miniAppUrl)
        parcel.writeString(miniAppId)
        parcel.writeString(miniAppName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MiniAppInfo> {
        override fun createFromParcel(parcel: Parcel): MiniAppInfo =
            MiniAppInfo(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<MiniAppInfo?> = arrayOfNulls(size)
    }
}
