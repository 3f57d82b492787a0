package vn.dalriza.miniappsdk.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code; every field is nullable and optional.
 */
@Keep
@Parcelize
data class DeviceInfo(val imei: String? = null, val platform: Platform? = null): Parcelable {

    @Keep
    @Parcelize
    data class Platform(val os: String? = null, val osVersion: String? = null): Parcelable
}
