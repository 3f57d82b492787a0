/*
 * Fetches a mini app's statuses for the given permissions and customer through the lazily resolved
 * repository, and returns the repository's response unchanged.
 */
package vn.dalriza.miniappsdk.service.permission.feature.usecase

import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponse
import vn.dalriza.network2.model.VDONetworkResponse

class GetMiniAppPermissionStatusUseCase {
    
    private val permissionRepository by GetMiniAppPermissionStatusUseCasePermissionRepositoryDelegate(null)
    
    suspend operator fun invoke(
        miniAppId: Int,
        permissionIds: List<Int>,
        customerId: String
    ): VDONetworkResponse<GetPermissionStatusesResponse> {
        // The argument order differs from invoke: permission ids come before the mini app id.
        return permissionRepository.getMiniAppPermissionStatus(permissionIds, miniAppId, customerId)
    }
}
