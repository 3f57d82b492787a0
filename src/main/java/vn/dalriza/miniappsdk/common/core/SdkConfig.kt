/*
 * Holds the host app's mini-app SDK settings, including its keys and build variant, in a form Gson
 * can map and Android can parcel. Only the six constructor values go into the parcel, in the order
 * createFromParcel reads them back.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vn.dalriza.miniappsdk.shell.miniappsdk.BuildVariant

data class SdkConfig(
    @SerializedName("hostAppApplicationName") val hostAppApplicationName: String = "",
    @SerializedName("isLoadFromAsset") var isLoadFromAsset: Boolean = false,
    @SerializedName("apiKey") val apiKey: String,
    @SerializedName("partnerKey") val partnerKey: String,
    @SerializedName("secretId") val secretId: String,
    val variant: BuildVariant = BuildVariant.Staging
) : Parcelable {
    /**
     * Declared in the class body, so it is left out of parceling, equals and copy; a config
     * rebuilt from a parcel starts with an empty token.
     */
    internal var xValueToken: String = ""

    val assetPath = "miniapp/"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hostAppApplicationName)
        // A true value is written as 1, and reading treats any non-zero value as true.
        dest.writeInt(if (isLoadFromAsset) 1 else 0)
        dest.writeString(apiKey)
        dest.writeString(partnerKey)
        dest.writeString(secretId)
        dest.writeString(variant.name)
    }

    companion object CREATOR : Parcelable.Creator<SdkConfig> {
        override fun createFromParcel(parcel: Parcel): SdkConfig {
            return SdkConfig(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                BuildVariant.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SdkConfig?> {
            return arrayOfNulls(size)
        }
    }
}
