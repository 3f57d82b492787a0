/*
 * Sits between the repository and KeyExchangeAPI. Each suspend call delegates straight to the API
 * and returns its response unchanged.
 */
package vn.dalriza.miniappsdk.service.keyexchange.data.remote

import vn.dalriza.miniappsdk.util.ExchangeRequest
import vn.dalriza.network2.model.VDONetworkResponse

class KeyExchangeRemoteSource(private val api: KeyExchangeAPI) {
    suspend fun initiate(): VDONetworkResponse<KeyInitiateResponse> {
        return api.initiate()
    }

    suspend fun exchange(data: ExchangeRequest): VDONetworkResponse<KeyExchangeResponse> {
        return api.exchange(data)
    }
}
