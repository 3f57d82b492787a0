/*
 * Request body that Gson serializes under the flowKey, businessKey and data names, where data
 * nests only an ekycId.
 */
package vn.com.jalrolix.vds.ekycservice.model

import com.google.gson.annotations.SerializedName

data class EkycBusinessRequest (
    @SerializedName("flowKey")
    var flowKey: String? = null,
    @SerializedName("businessKey")
    var businessKey: String? = null,
    @SerializedName("data")
    var data: Data? = null
) {
    data class Data(
        @SerializedName("ekycId")
        val ekycId: String
    )
}
