/*
 * Passes both key-exchange calls unchanged to the remote source, with no caching, retries or error
 * mapping, so callers get the raw network response, failures included.
 */
package vn.dalriza.miniappsdk.service.keyexchange.data

import vn.dalriza.miniappsdk.service.keyexchange.data.remote.KeyExchangeRemoteSource
import vn.dalriza.miniappsdk.service.keyexchange.data.remote.KeyExchangeResponse
import vn.dalriza.miniappsdk.service.keyexchange.data.remote.KeyInitiateResponse
import vn.dalriza.miniappsdk.util.ExchangeRequest
import vn.dalriza.network2.model.VDONetworkResponse

class KeyExchangeRepos(private val remoteKeyChangeSource: KeyExchangeRemoteSource) {
    suspend fun initiate(): VDONetworkResponse<KeyInitiateResponse> {
        return remoteKeyChangeSource.initiate()
    }

    /**
     * The ExchangeRequest is handed on as given, and this class keeps no state between initiate
     * and exchange.
     */
    suspend fun exchange(data: ExchangeRequest): VDONetworkResponse<KeyExchangeResponse> {
        return remoteKeyChangeSource.exchange(data)
    }
}
