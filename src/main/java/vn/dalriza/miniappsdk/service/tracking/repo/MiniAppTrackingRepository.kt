/*
 * Thin repository over TrackingService that forwards each tracking send unchanged, so the service
 * implementation is chosen only by what the constructor receives.
 */
package vn.dalriza.miniappsdk.service.tracking.repo

import vn.dalriza.miniappsdk.common.eventmodel.TrackingInfo
import vn.dalriza.miniappsdk.service.tracking.remote.TrackingService
import vn.dalriza.network2.model.VDONetworkResponse

class MiniAppTrackingRepository constructor(
    private val service: TrackingService
) {
    suspend fun sendTracking(
        data: TrackingInfo,
        deviceIdentifierParam: Pair<String ,String>
    ): VDONetworkResponse<String> {
        return service.sendTracking(data, deviceIdentifierParam)
    }
}
