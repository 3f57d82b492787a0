/*
 * Grant state of one permission as the server sends it; either field may be missing.
 */
package vn.dalriza.miniappsdk.service.permission.feature.entities.response

import com.google.gson.annotations.SerializedName

data class PermissionStatusResponseDto(
    @SerializedName(value = "permissionId")
    val permissionId: Int? = null,
    @SerializedName(value = "isGranted")
    val isGranted: Boolean? = null
)
