/*
 * Body of the permission confirm call: the device that answered, the mini app version and the
 * grant state of each permission.
 */
package vn.dalriza.miniappsdk.service.permission.feature.entities.request

import com.google.gson.annotations.SerializedName

data class UpdateMiniAppPermissionStatusRequest(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("imei")
    val imei: String,
    @SerializedName("os")
    val os: String,
    @SerializedName("mpVersion")
    val mpVersion: String,
    @SerializedName("permissions")
    val permissions: List<PermissionStatus>
)
