/*
 * Gson-mapped reply to a contact request, pairing a request id with a payload that holds a contact
 * list plus status and message text.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class ContactResponse(
    @SerializedName("requestId") val requestId: String? = null,
    @SerializedName("data") val data: Data? = null
) {
    /**
     * Without SerializedName, these keys follow Gson's configured field naming.
     */
    data class Data(
        val contacts: List<Contact>? = null,
        val status: String? = null,
        val message: String? = null
    )
    data class Contact(
        val name: String? = null,
        val phoneNumber: String? = null,
        val email: String? = null,
        val note: String? = null
    )
}
