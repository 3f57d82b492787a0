/*
 * Forwards both suspend calls unchanged to the IExchange service. Only module code, such as
 * provideKeyExchangeImpl, can construct it.
 */
package vn.dalriza.miniappsdk.keyexchange

import vn.dalriza.miniappsdk.util.ExchangeRequest
import vn.dalriza.retrofit.dto.NetworkResponse

class KeyExchange internal constructor(private val api: IExchange) {
  suspend fun exchange(data: ExchangeRequest) = api.exchange(data)

  suspend fun initiate(): NetworkResponse<KeyInitiateResponse> = api.initiate()
}
