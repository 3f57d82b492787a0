/*
 * Models a contacts request that Gson maps from the request_id, event and data keys, with a Data
 * payload whose filter and pager are both optional.
 */
package vn.dalriza.miniappsdk.service.permission.contacts

import com.google.gson.annotations.SerializedName

data class ContactRequestData(
    @SerializedName("request_id") val requestId: String?,
    @SerializedName("event") val event: String?,
    @SerializedName("data") val data: Data
) {
    data class Data(
        @SerializedName("filter") val filter: FilterParams? = null,
        @SerializedName("pager") val pager: PagerParams? = null
    )
}
