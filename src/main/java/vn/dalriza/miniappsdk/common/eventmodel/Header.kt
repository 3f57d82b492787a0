/*
 * Bundles eight header strings, with productName defaulting to "DALRIZA", into a Parcelable so
 * a Header can be passed through a Parcel and rebuilt from it.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import android.os.Parcel
import android.os.Parcelable

data class Header(
    val appVersion: String = "",
    val osVersion: String = "",
    val imei: String = "",
    val accessToken: String = "",
    val sessionId: String = "",
    val publicKey: String = "",
    val phoneHead84: String = "",
    val productName: String = "DALRIZA",
    val deviceId: String = "",
    val sdkVersion: String = "",
    val requestId: String = "",
    val clientSource: String = ""
) : Parcelable {

    /**
     * The write order must match the constructor argument order read in createFromParcel, so
     * adding or moving a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appVersion)
        parcel.writeString(osVersion)
        parcel.writeString(imei)
        parcel.writeString(accessToken)
        parcel.writeString(sessionId)
        parcel.writeString(publicKey)
        parcel.writeString(phoneHead84)
        parcel.writeString(productName)
        parcel.writeString(deviceId)
        parcel.writeString(sdkVersion)
        parcel.writeString(requestId)
        parcel.writeString(clientSource)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Header> {
        /**
         * Every readString is forced non-null with !!, so a parcel holding a null string at any of
         * the eight positions throws instead of producing a Header.
         */
        override fun createFromParcel(parcel: Parcel) = Header(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Header?>(size)
    }
}
