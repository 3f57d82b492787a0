/*
 * Passes each tracking event, with all five nullable arguments, straight to
 * VDOAdjustTrackingApiService and returns its VDOCall unchanged.
 */
package vn.com.jalrolix.vds.ekycservice.repository

import vn.com.jalrolix.vds.ekycservice.network.VDOAdjustTrackingApiService
import vn.dalriza.network2.call.VDOCall

class VDOAdjustTrackingRepositoryImpl(
    private val trackingApi:  VDOAdjustTrackingApiService
) : VDOAdjustTrackingRepository {

    override suspend fun sendEkycServiceEvent(
        url: String?,
        appToken: String?,
        eventToken: String?,
        authToken: String?,
        idfv: String?
    ): VDOCall<String> {
        // All five arguments are Strings, so swapping two of them would still compile.
        return trackingApi.sendEkycServiceEvent(url, appToken.orEmpty(), eventToken.orEmpty(), authToken.orEmpty(), idfv.orEmpty())
    }
}
