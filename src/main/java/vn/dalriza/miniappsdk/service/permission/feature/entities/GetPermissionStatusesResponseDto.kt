/*
 * Gson-mapped result of the status lookup, whose data list of per-permission entries is null by
 * default.
 */
package vn.dalriza.miniappsdk.service.permission.feature.entities

import com.google.gson.annotations.SerializedName
import vn.dalriza.network2.model.VDOBaseResponse

data class GetPermissionStatusesResponseDto (
    @SerializedName(value = "data")
    val data: List<PermissionStatusDto>? = null
) : VDOBaseResponse()
