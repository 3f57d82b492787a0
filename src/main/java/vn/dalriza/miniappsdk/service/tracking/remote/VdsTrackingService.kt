/*
 * Suspending contract for posting a raw event payload with chosen Content-Encoding and
 * Authorization header values.
 */
package vn.dalriza.miniappsdk.service.tracking.remote

import vn.dalriza.network2.model.VDONetworkResponse

interface VdsTrackingService {
    suspend fun pushEvent(
        data: ByteArray,
        contentEncoding: String = "gzip",
        authorization: String = "uat_key"
    ): VDONetworkResponse<String>
}
