/*
 * Declares the two suspending key-exchange calls: initiate takes no arguments, and exchange sends
 * an ExchangeRequest.
 */
package vn.dalriza.miniappsdk.service.keyexchange.data.remote

import vn.dalriza.miniappsdk.util.ExchangeRequest
import vn.dalriza.network2.model.VDONetworkResponse

interface KeyExchangeAPI {
    suspend fun initiate(): VDONetworkResponse<KeyInitiateResponse>
    suspend fun exchange(data: ExchangeRequest): VDONetworkResponse<KeyExchangeResponse>
}
