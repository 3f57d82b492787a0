/*
 * Public tracking tokens whose Gson names match the property names; every token defaults to null,
 * so omitted fields stay null.
 */
package vn.com.jalrolix.vds.ekycservice.model

import com.google.gson.annotations.SerializedName

data class TrackingInfo(
    @SerializedName("appToken")
    val appToken: String? = null,

    @SerializedName("authToken")
    val authToken: String? = null,

    @SerializedName("eventToken")
    val eventToken: String? = null
)
