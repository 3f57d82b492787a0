/*
 * Declares the suspend operations for reading and saving a mini app's permission statuses for a
 * customer, and for downloading a PDF by URL. Every result is wrapped in a VDONetworkResponse.
 */
package vn.dalriza.miniappsdk.service.permission.feature.repo

import okhttp3.ResponseBody
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponse
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.PermissionStatus
import vn.dalriza.network2.model.VDONetworkResponse

interface PermissionRepository {
    suspend fun getMiniAppPermissionStatus(permissionIds: List<Int>, miniAppId: Int, customerId: String): VDONetworkResponse<GetPermissionStatusesResponse>
    suspend fun updatePermissionStatus(miniAppId: Int, userId: String, permissionStatuses: List<PermissionStatus>, miniAppVersion: String): VDONetworkResponse<Any>
    suspend fun downloadPdf(url: String): VDONetworkResponse<ResponseBody>
}
