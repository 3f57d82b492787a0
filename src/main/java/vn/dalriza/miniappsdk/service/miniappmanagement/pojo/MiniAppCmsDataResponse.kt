/*
 * CMS page returned for a policy URL: a list of nodes whose first body is the HTML shown. Same
 * JSON shape as vn.com.jalrolix.vds.ekycservice.model.MiniAppCmsDataResponse (kept apart while
 * that package is not built).
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.pojo

import com.google.gson.annotations.SerializedName
import vn.dalriza.network2.model.VDOBaseResponse

data class MiniAppCmsDataResponse(
    @field:SerializedName("nodes")
    val nodes: List<NodeElement>? = null
) : VDOBaseResponse() {

    data class NodeElement(
        @SerializedName("node")
        val node: NodeData? = null
    )

    data class NodeData(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("body")
        val body: String? = null,
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("date")
        val date: String? = null
    )
}
