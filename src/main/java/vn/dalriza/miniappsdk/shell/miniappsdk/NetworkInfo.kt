/*
 * What a mini app session needs to talk to the network: the request header values, the build
 * variant with its base URL, and the key shared with the mini app after the key exchange (empty
 * until then). It is parcelled inside MiniAppConfig and saved as JSON between sessions.
 */
package vn.dalriza.miniappsdk.shell.miniappsdk

import android.os.Parcel
import android.os.Parcelable
import vn.dalriza.miniappsdk.common.eventmodel.Header

data class NetworkInfo(
    val header: Header = Header(),
    val buildVariant: BuildVariant = BuildVariant.Staging,
    val baseUrl: String = buildVariant.baseUrl,
    val sharedKey: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        header.writeToParcel(parcel, flags)
        parcel.writeString(buildVariant.name)
        parcel.writeString(baseUrl)
        parcel.writeString(sharedKey)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NetworkInfo> {
        /** Used when a mini app config carries no network info. */
        val default = NetworkInfo()

        override fun createFromParcel(parcel: Parcel): NetworkInfo = NetworkInfo(
            Header.CREATOR.createFromParcel(parcel),
            BuildVariant.valueOf(parcel.readString()!!),
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<NetworkInfo?> = arrayOfNulls(size)
    }
}
