/*
 * Holds the single permission code that Gson reads from the JSON "permissionCode" key.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

data class PermissionCodeParam(
    @SerializedName("permissionCode")
    val permissionCode: String
)
