/*
 * Holds a user's session tokens and identity details as nullable strings and makes them
 * Parcelable. An Auth is written field by field into a Parcel, and the CREATOR field rebuilds it
 * from the same Parcel.
 */
package vn.dalriza.miniappsdk.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Auth(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val username: String? = null,
    val userType: String? = null,
    val loginType: String? = null,
    val imei: String? = null,
    val twofaChannelType: String? = null,
    val twofaChannelValue: String? = null,
    val customerName: String? = null,
    val verificationMethod: String? = null
) : Parcelable {

    /**
     * Writes the ten fields in declaration order. createFromParcel reads them back by position in
     * that same order, so adding, removing or reordering a field here needs the matching change
     * there, or values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeString(username)
        parcel.writeString(userType)
        parcel.writeString(loginType)
        parcel.writeString(imei)
        parcel.writeString(twofaChannelType)
        parcel.writeString(twofaChannelValue)
        parcel.writeString(customerName)
        parcel.writeString(verificationMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Auth> {
        override fun createFromParcel(parcel: Parcel): Auth {
            return Auth(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Auth?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Auth> = Creator()
    }
}
