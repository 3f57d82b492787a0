/*
 * Describes one mini-app permission as a Gson-mapped value that can also pass through an Android
 * Parcel. The parcel code writes and reads one fixed field order, so writeToParcel and
 * CREATOR.createFromParcel must change together. Equality rests on id and code only, and a display
 * label is looked up from the code.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vn.dalriza.miniappsdk.service.permission.ApprovalType
import vn.dalriza.miniappsdk.service.permission.PermissionCode

/**
 * Every field has a default (id -1, empty strings, ApprovalType.NONE, an empty list), so an
 * instance can be built with any field absent.
 */
data class Permission(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("code") val code: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("approvalType") val approvalType: ApprovalType = ApprovalType.NONE,
    @SerializedName("dependenciesData") val dependenciesData: List<String> = ArrayList(),
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * approvalType is written as its constant name, so renaming an ApprovalType constant breaks
     * reading with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.code)
        dest.writeString(this.title)
        dest.writeString(this.description)
        dest.writeString(this.name)
        dest.writeString(this.icon)
        dest.writeString(this.type)
        dest.writeString(this.approvalType.name)
        dest.writeStringList(this.dependenciesData)
    }

    /**
     * Computed from code on each access, so it is never parceled; a code not matched below yields
     * an empty string.
     */
    val defaultName: String
        get() {
            return when (code) {
                PermissionCode.USER_AGE_PERMISSION.code -> "Tuổi"
                PermissionCode.USER_NAME_PERMISSION.code -> "Tên"
                PermissionCode.USER_FULL_NAME_PERMISSION.code -> "Họ và tên"
                PermissionCode.USER_PHONE_NUMBER_PERMISSION.code -> "Số điện thoại"
                PermissionCode.USER_AVATAR_PERMISSION.code -> "Ảnh đại diện"
                PermissionCode.RECORD_AUDIO_PERMISSION.code -> "Ghi âm"
                PermissionCode.AUDIO_PERMISSION.code -> "Âm thanh"
                PermissionCode.PHONE_CALL_PERMISSION.code -> "Cuộc gọi"
                PermissionCode.CAMERA_PERMISSION.code -> "Máy ảnh"
                PermissionCode.LOCATION_PERMISSION.code -> "Vị trí"
                PermissionCode.VIDEOS_PERMISSION.code -> "Video"
                PermissionCode.PHOTOS_PERMISSION.code -> "Hình ảnh"
                PermissionCode.DOCUMENT_PERMISSION.code -> "Tài liệu"
                PermissionCode.LOCAL_AUTHENTICATION_PERMISSION.code -> "Xác thực sinh trắc"
                PermissionCode.CONTACTS_PERMISSION.code -> "Danh bạ"
                else -> ""
            }
        }

    /**
     * Replaces data-class equality, so two permissions with the same id and code are equal even if
     * their title or icon differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Permission) return false
        return this.id == other.id && this.code == other.code
    }

    /**
     * Hashes the same two fields that equals compares; for example, id 3 gives 93 plus the hash of
     * code.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + code.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<Permission> {
        override fun createFromParcel(parcel: Parcel): Permission {
            // Reads in writeToParcel's order; the non-null assertions and valueOf throw on a null
            // or an unknown constant name.
            return Permission(
                id = parcel.readInt(),
                code = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                name = parcel.readString()!!,
                icon = parcel.readString()!!,
                type = parcel.readString()!!,
                approvalType = ApprovalType.valueOf(parcel.readString()!!),
                dependenciesData =  parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<Permission?> {
            return arrayOfNulls(size)
        }
    }
}
