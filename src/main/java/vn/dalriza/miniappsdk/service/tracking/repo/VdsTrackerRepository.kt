/*
 * Thin repository that forwards raw event pushes to VdsTrackingService unchanged.
 */
package vn.dalriza.miniappsdk.service.tracking.repo

import vn.dalriza.miniappsdk.service.tracking.remote.VdsTrackingService
import vn.dalriza.network2.model.VDONetworkResponse

class VdsTrackerRepository constructor(
    private val vdsTrackingService: VdsTrackingService
) {
    /**
     * These defaults repeat the interface's own; the call below passes all three explicitly, so
     * only these values apply when callers go through the repository.
     */
    suspend fun pushVdsEvent(
        data: ByteArray,
        contentEncoding: String = "gzip",
        authorization: String = "uat_key"
    ): VDONetworkResponse<String> {
        return vdsTrackingService.pushEvent(data, contentEncoding, authorization)
    }
}
