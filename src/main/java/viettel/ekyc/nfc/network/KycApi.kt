/*
 * Declares a suspending Retrofit POST that sends an NfcFullRequest body and returns the decoded
 * NfcFullData, alongside a shared Gson configuration.
 */
package viettel.ekyc.nfc.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.http.Body
import retrofit2.http.POST
import viettel.ekyc.nfc.request.NfcFullRequest
import viettel.ekyc.nfc.response.NfcFullData

internal interface KycApi {
    @POST("ekyc/v1/sdk/nfc_full")
    suspend fun checkNfcFull(@Body request: NfcFullRequest): NfcFullData

    companion object {
        /**
         * This Gson instance reads and writes only fields marked with Gson's Expose annotation.
         */
        internal val DEFAULT_GSON: Gson = GsonBuilder()
            .registerTypeAdapterFactory(GsonObjectNormalizer())
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }
}
