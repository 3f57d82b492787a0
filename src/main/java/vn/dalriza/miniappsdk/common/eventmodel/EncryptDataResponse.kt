/*
 * Gson model for an encryption response: the nested Data holds an encrypted value and its
 * signature, alongside token and an EventStatus, and the fixed strings "ENCRYPT_DATA" and
 * "MINIAPP_SDK" are passed to Response.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class EncryptDataResponse(
    @SerializedName("response_id")
    val responseId: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("data")
    val data: Data? = null,
    val token: String? = null,
    val eventStatus: EventStatus? = null,
) : Response("ENCRYPT_DATA", "MINIAPP_SDK") {
    data class Data(
        @SerializedName("encrypted_value")
        val encryptedValue: String? = null,
        val signature: String? = null
    )
}
