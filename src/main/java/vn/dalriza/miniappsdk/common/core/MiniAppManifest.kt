/*
 * Describes one mini app, filled from JSON by Gson through the SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel encode fields by
 * position only, so adding, removing or reordering a field means changing both in step. Nullable
 * values carry a leading 0/1 presence int, and the permission list carries a leading count.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MiniAppManifest(
    @SerializedName("miniAppId")
    val miniAppId: Int = -1,
    @SerializedName("miniAppKey")
    val miniAppKey: String = "",
    @SerializedName("version")
    val version: String = "",
    @SerializedName("miniAppName")
    val miniAppName: String = "",
    @SerializedName("status")
    val status: Int = -1,
    @SerializedName("createdDate")
    val createdDate: String = "",
    @SerializedName("merchant")
    val merchant: String = "",
    @SerializedName("domain")
    val domain: String = "",
    @SerializedName("logo")
    val logo: String = "",
    @SerializedName("startUrl")
    val startUrl: String = "",
    @SerializedName("permissions")
    val permission: MutableList<Permission> = mutableListOf(),
    @SerializedName("isLoadFromString")
    val isLoadFromString: Boolean = false,
    @SerializedName("isOverlayWebView")
    val isOverlayWebView: Boolean = false,
    @SerializedName("exchangeKey")
    val exchangeKey: Boolean = false,
    @SerializedName("parentMiniAppId")
    val parentMiniAppKey: String = "",
    @SerializedName("attribute")
    val attribute: Attribute? = null,
    @Transient
    val isPaymentConfirm: Boolean? = false,

    var versionCode: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(miniAppId)
        parcel.writeString(miniAppKey)
        parcel.writeString(version)
        parcel.writeString(miniAppName)
        parcel.writeInt(status)
        parcel.writeString(createdDate)
        parcel.writeString(merchant)
        parcel.writeString(domain)
        parcel.writeString(logo)
        parcel.writeString(startUrl)
        // The count tells createFromParcel how many Permission records to read back; an empty list
        // writes just 0.
        parcel.writeInt(permission.size)
        permission.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isLoadFromString) 1 else 0)
        parcel.writeInt(if (isOverlayWebView) 1 else 0)
        parcel.writeInt(if (exchangeKey) 1 else 0)
        parcel.writeString(parentMiniAppKey)
        if (attribute == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attribute.writeToParcel(parcel, flags)
        }
        // isPaymentConfirm is a nullable Boolean, so it takes up to two ints: presence, then 1 or
        // 0. For example, false writes 1,0 and null writes only 0.
        if (isPaymentConfirm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPaymentConfirm) 1 else 0)
        }
        // versionCode may be null; it is read back with readString and no !!, so a null survives
        // the round trip.
        parcel.writeString(versionCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniAppManifest> {
        override fun createFromParcel(parcel: Parcel): MiniAppManifest {
            // Arguments are read positionally in exactly the write order. Each !! throws
            // NullPointerException if the matching string in the parcel is null.
            return MiniAppManifest(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<Permission>().also {
                    // Reads the count written by writeToParcel, then that many records through
                    // Permission.CREATOR; a count of 0 leaves the list empty.
                    val count = parcel.readInt()
                    repeat(count) { _ ->
                        it.add(Permission.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Attribute.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MiniAppManifest?> {
            return arrayOfNulls(size)
        }
    }
}
