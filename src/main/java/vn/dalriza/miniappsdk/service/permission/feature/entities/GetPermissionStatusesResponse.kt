/*
 * Gson-mapped response extending VDOBaseResponse whose data list of PermissionStatus entries is
 * read from the JSON key data and is empty by default.
 */
package vn.dalriza.miniappsdk.service.permission.feature.entities

import com.google.gson.annotations.SerializedName
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.PermissionStatus
import vn.dalriza.network2.model.VDOBaseResponse

class GetPermissionStatusesResponse(
    @SerializedName(value = "data")
    val data: List<PermissionStatus> = mutableListOf(),
    status: VDOBaseResponse.Status
) : VDOBaseResponse()
