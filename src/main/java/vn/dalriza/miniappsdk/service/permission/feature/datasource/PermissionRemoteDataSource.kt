/*
 * Contract for the remote permission calls: reading a user's grant statuses for a mini app,
 * writing changed statuses back along with the mini app's version, and fetching a PDF's raw body
 * by URL. Each call suspends and returns a VDONetworkResponse wrapper rather than a bare payload.
 */
package vn.dalriza.miniappsdk.service.permission.feature.datasource

import okhttp3.ResponseBody
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponseDto
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.PermissionStatus
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse

interface PermissionRemoteDataSource {
    suspend fun getPermissionStatus(
        miniAppId: Int,
        permissionIds: List<Int>,
        userId: String
    ): VDONetworkResponse<GetPermissionStatusesResponseDto>

    suspend fun updatePermissionStatus(
        miniAppId: Int,
        userId: String,
        permissionStatuses: List<PermissionStatus>,
        miniAppVersion: String
    ): VDONetworkResponse<VDOBaseResponse>

    suspend fun downloadPdf(
        url: String
    ): VDONetworkResponse<ResponseBody>
}
