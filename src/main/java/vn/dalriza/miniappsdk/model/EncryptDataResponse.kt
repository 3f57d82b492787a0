/*
 * The SDK's ENCRYPT_DATA reply. Unlike the decrypt reply, its data has a fixed shape.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EncryptDataResponse(
    @SerializedName("response_id")
    val responseId: String? = null,

    @SerializedName("request_id")
    val requestId: String? = null,

    val data: Data? = null,

    val token: String? = null,

    val eventStatus: EventStatus? = null
) : Response(
    event = "ENCRYPT_DATA",
    sender = "MINIAPP_SDK") {
    /**
     * Encrypted value, read from the encrypted_value key, plus its signature. Either may be null.
     */
    @Keep
    data class Data(
        @SerializedName("encrypted_value")
        val encryptedValue: String? = null,

        val signature: String? = null,
    )
}
