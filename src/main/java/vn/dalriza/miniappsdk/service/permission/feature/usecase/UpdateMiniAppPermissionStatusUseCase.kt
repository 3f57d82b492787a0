/*
 * Sends a user's updated permission statuses for a mini app version through the lazily resolved
 * repository, and returns its response unchanged.
 */
package vn.dalriza.miniappsdk.service.permission.feature.usecase

import vn.dalriza.miniappsdk.service.permission.feature.entities.request.PermissionStatus
import vn.dalriza.network2.model.VDONetworkResponse

class UpdateMiniAppPermissionStatusUseCase {
    /**
     * The delegate defers the factory lookup, so the repository is resolved only when invoke first
     * reads this property.
     */
    private val repo by UpdateMiniAppPermissionStatusUseCasePermissionRepositoryDelegate(null)
    suspend operator fun invoke(
        miniAppId: Int,
        userId: String,
        permissionStatuses: List<PermissionStatus>,
        miniAppVersion: String
    ): VDONetworkResponse<Any> {
        return repo.updatePermissionStatus(miniAppId, userId, permissionStatuses, miniAppVersion)
    }
}
