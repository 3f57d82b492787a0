/*
 * Describes a contacts query: an optional request id that Gson serialises under request_id, plus a
 * contact-name filter and paging values, with two fixed strings passed to Request.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ContactRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    val data: Data? = null
) : Request(
    "CONTACTS",
    "MINIAPP_SDK"
) {
    @Keep
    data class Data(
        val filter: Filter? = null,
        val pager: Pager? = null
    )

    @Keep
    class Filter(
        val contactName: String? = null
    )

    @Keep
    class Pager(
        val limitRow: Int? = null,
        val pageNumber: Int? = null
    )
}
