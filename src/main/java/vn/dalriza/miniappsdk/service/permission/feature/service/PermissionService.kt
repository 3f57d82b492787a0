/*
 * Describes the permission endpoints as a Retrofit interface. A GET reads statuses for chosen
 * permission ids, and a POST to the confirm path saves them, with both keyed by customer and mini
 * app in the path.
 */
package vn.dalriza.miniappsdk.service.permission.feature.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponseDto
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.UpdateMiniAppPermissionStatusRequest
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse

interface PermissionService {
    @GET("app-center/api/v1/public/permissions/customers/{customerId}/mini-apps/{miniAppId}")
    suspend fun getPermissionStatus(
        @Path("customerId") customerId: String,
        @Path("miniAppId") miniAppId: Int,
        @Query("permissionIds") permissionIds: List<Int>
    ): VDONetworkResponse<GetPermissionStatusesResponseDto>

    /**
     * Retrofit binds path values by annotation name, so customerId being the last parameter does
     * not change the URL that is built.
     */
    @POST("app-center/api/v1/public/permissions/customers/{customerId}/mini-apps/{miniAppId}/confirm")
    suspend fun updatePermissionStatus(
        @Path("miniAppId") miniAppId: Int,
        @Body updateMiniAppPermissionStatusRequest: UpdateMiniAppPermissionStatusRequest,
        @Path("customerId") customerId: String
    ): VDONetworkResponse<VDOBaseResponse>
}
