/*
 * Declares a form-encoded POST that sends one tracking event, with four token fields in the body
 * and a VDOCall<String> result.
 */
package vn.com.jalrolix.vds.ekycservice.network

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

import vn.dalriza.network2.call.VDOCall

interface VDOAdjustTrackingApiService {

    @FormUrlEncoded
    @POST
    fun sendEkycServiceEvent(
        @Url url: String?,
        @Field("app_token") appToken: String,
        @Field("event_token") eventToken: String,
        @Field("auth_token") authToken: String,
        @Field("idfv") idfv: String,
    ): VDOCall<String>

}
