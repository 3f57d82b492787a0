/*
 * Parcelable entry pairing a permission id with its grant flag, both nullable and null by default
 * so that absent values need no placeholder.
 */
package vn.dalriza.miniappsdk.service.permission.feature.entities

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PermissionStatusDto (
    @SerializedName(value ="permissionId")
    val permissionId: Int? = null,
    @SerializedName(value = "isGranted")
    val isGranted: Boolean? = null
) : Parcelable
