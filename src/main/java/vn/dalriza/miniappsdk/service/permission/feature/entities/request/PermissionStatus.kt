/*
 * Grant state of one SDK permission of a mini app, as read from and sent to the app center.
 */
package vn.dalriza.miniappsdk.service.permission.feature.entities.request

import com.google.gson.annotations.SerializedName

data class PermissionStatus(
    @SerializedName(value = "permissionId")
    val permissionId: Int,
    @SerializedName(value = "isGranted")
    val isGranted: Boolean
)
