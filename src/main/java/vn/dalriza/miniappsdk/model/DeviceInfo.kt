package vn.dalriza.miniappsdk.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and optional. The v2 SDK fills deviceId, hostAppName and hostAppVersion
 * before it opens a mini app. Parcelled by hand (strings in declaration order, the platform as a
 * Parcelable) so that the init requests can call CREATOR directly.
 */
@Keep
data class DeviceInfo(
    val imei: String? = null,
    val platform: Platform? = null,
    val deviceId: String? = null,
    val hostAppName: String? = null,
    val hostAppVersion: String? = null
): Parcelable {

    @Keep
    @Parcelize
    data class Platform(val os: String? = null, val osVersion: String? = null): Parcelable

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imei)
        parcel.writeParcelable(platform, flags)
        parcel.writeString(deviceId)
        parcel.writeString(hostAppName)
        parcel.writeString(hostAppVersion)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceInfo = DeviceInfo(
            parcel.readString(),
            parcel.readParcelable(Platform::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DeviceInfo?> = arrayOfNulls(size)
    }
}
