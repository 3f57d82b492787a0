/*
 * Models a contacts reply for Gson, with the ids mapped to the response_id and request_id JSON
 * keys. Every field defaults to null, so keys missing from the JSON stay null.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContactResponse(
    @SerializedName("response_id")
    val responseId: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    val event: String? = null,
    val eventStatus: EventStatus? = null,
    val sender: String? = null,
    val data: Data? = null
) {
    @Keep
    data class Data(
        val contactList: List<Contact>? = null,
        val countContact: Int? = null
    )

    @Keep
    data class Contact(
        val contactName: String? = null,
        val contactAvt: String? = null,
        val contactNumber: String? = null
    )
}
