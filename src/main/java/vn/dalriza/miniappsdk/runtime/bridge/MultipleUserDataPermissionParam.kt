/*
 * Carries the JSON arguments Gson reads for a request that names several permission codes at once.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

data class MultipleUserDataPermissionParam(
    @SerializedName("permissionCodes")
    val permissionCodes: List<String>,

    @SerializedName("useSameReason")
    val useSameReason: Boolean? = false
)
