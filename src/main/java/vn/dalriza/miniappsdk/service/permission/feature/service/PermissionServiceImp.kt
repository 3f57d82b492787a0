/*
 * Fulfils the permission endpoint contract on top of VDONetworkService instead of through
 * generated Retrofit code. Each method builds a VDORequest with the customer and mini app ids
 * placed in the path, hands it to execute along with the expected response class, and suspends
 * until the callback fires. The callback passes the response through proceedResponse, whose block
 * resumes the coroutine with the resulting VDONetworkResponse.
 */
package vn.dalriza.miniappsdk.service.permission.feature.service

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponseDto
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.UpdateMiniAppPermissionStatusRequest
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDONetworkService

class PermissionServiceImp(
    private val service: VDONetworkService
) : PermissionService {
    override suspend fun getPermissionStatus(
        customerId: String,
        miniAppId: Int,
        permissionIds: List<Int>
    ): VDONetworkResponse<GetPermissionStatusesResponseDto> {
        // The ids travel as one comma-joined query value, so the list [3, 7, 12] becomes the
        // single string "3,7,12", and an empty list gives an empty string.
        val request = VDORequest.Builder()
            .setPath("/app-center/api/v1/public/permissions/customers/$customerId/mini-apps/$miniAppId")
            .get(
                mapOf(
                    Pair(
                        "permissionIds",
                        permissionIds.joinToString(",")
                    )
                )
            )
            .build()
        // The coroutine resumes only when proceedResponse invokes its block, so the caller stays
        // suspended until that happens or the coroutine is cancelled.
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                request, GetPermissionStatusesResponseDto::class.java,
                object : VDONetworkCallback<GetPermissionStatusesResponseDto> {
                    override fun onResponse(response: VDONetworkResponse<GetPermissionStatusesResponseDto>) {
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                }, null)
        }
    }

    override suspend fun updatePermissionStatus(
        miniAppId: Int,
        updateMiniAppPermissionStatusRequest: UpdateMiniAppPermissionStatusRequest,
        customerId: String
    ): VDONetworkResponse<VDOBaseResponse> {
        val request = VDORequest.Builder()
            .setPath("/app-center/api/v1/public/permissions/customers/$customerId/mini-apps/$miniAppId/confirm")
            .post(VDORequestBody.ObjectBody(updateMiniAppPermissionStatusRequest))
            .build()
        // Uses the same callback-to-coroutine bridge as the status read and yields the
        // VDOBaseResponse as received, since no status code is inspected at this layer.
        return suspendCancellableCoroutine { continuation ->
            service.execute(
                request, VDOBaseResponse::class.java,
                object : VDONetworkCallback<VDOBaseResponse> {
                    override fun onResponse(response: VDONetworkResponse<VDOBaseResponse>) {
                        service.proceedResponse(response) {
                            continuation.resume(it)
                        }
                    }
                }, null)
        }
    }
}
