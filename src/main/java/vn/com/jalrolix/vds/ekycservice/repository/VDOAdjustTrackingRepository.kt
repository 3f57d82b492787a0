/*
 * Declares a suspend call that sends one tracking event and returns a VDOCall of String rather
 * than a VDONetworkResponse.
 */
package vn.com.jalrolix.vds.ekycservice.repository

import vn.dalriza.network2.call.VDOCall

interface VDOAdjustTrackingRepository {
    suspend fun sendEkycServiceEvent(
        url: String?,
        appToken: String?,
        eventToken: String?,
        authToken: String?,
        idfv: String?
    ): VDOCall<String>
}
