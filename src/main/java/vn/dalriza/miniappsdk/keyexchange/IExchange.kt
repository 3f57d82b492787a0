/*
 * Declares the suspend Retrofit endpoints for the key exchange. The initiate GET returns a public
 * key with p and g, and the exchange POST sends an ExchangeRequest.
 */
package vn.dalriza.miniappsdk.keyexchange

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import vn.dalriza.miniappsdk.util.ExchangeRequest
import vn.dalriza.retrofit.dto.NetworkResponse

interface IExchange {
  @POST("webappv2/miniapp-be/public/api/v1/dh/exchange")
  suspend fun exchange(@Body data: ExchangeRequest): NetworkResponse<KeyExchangeResponse>

  @GET("webappv2/miniapp-be/public/api/v1/dh/initiate")
  suspend fun initiate(): NetworkResponse<KeyInitiateResponse>
}
