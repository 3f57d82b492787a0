/*
 * Describes a permission entry that Gson deserializes and that moves between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle fields in the same order. Only
 * id carries an explicit presence flag. The strings and the string list use writeString/readString
 * and writeStringList/createStringArrayList, which encode null themselves.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PermissionDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("dependenciesData") val dependenciesData: List<String>? = null,
    @SerializedName("approvalType") val approvalType: String? = null
) : Parcelable {
    // The id is preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString()
    ) {
    }

    /**
     * Setting id = 7 writes 1 and then 7. A null id writes only 0, so the constructor skips the
     * second readInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(type)
        // The constructor reads this back with createStringArrayList, so any List sent here
        // arrives as an ArrayList.
        parcel.writeStringList(dependenciesData)
        parcel.writeString(approvalType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object named CREATOR is the entry point Parcel uses to rebuild PermissionDto
     * instances and typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<PermissionDto> {
        override fun createFromParcel(parcel: Parcel): PermissionDto {
            return PermissionDto(parcel)
        }

        override fun newArray(size: Int): Array<PermissionDto?> {
            return arrayOfNulls(size)
        }
    }
}
