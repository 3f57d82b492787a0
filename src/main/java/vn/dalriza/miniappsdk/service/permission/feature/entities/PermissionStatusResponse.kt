/*
 * Permission id and grant flag read from JSON, where the flag is false by default.
 */
package vn.dalriza.miniappsdk.service.permission.feature.entities

import com.google.gson.annotations.SerializedName

data class PermissionStatusResponse(
    @SerializedName(value = "permissionId")
    val permissionId: Int,
    @SerializedName(value = "isGranted")
    val isGranted: Boolean = false
)
