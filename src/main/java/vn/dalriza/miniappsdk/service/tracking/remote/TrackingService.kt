/*
 * Suspending contract for posting one tracking event plus a caller-supplied device identifier form
 * field.
 */
package vn.dalriza.miniappsdk.service.tracking.remote

import vn.dalriza.miniappsdk.common.eventmodel.TrackingInfo
import vn.dalriza.network2.model.VDONetworkResponse

interface TrackingService {
    suspend fun sendTracking(data: TrackingInfo, deviceIdentifierParam: Pair<String, String>): VDONetworkResponse<String>
}
