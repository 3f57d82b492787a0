/*
 * Wraps one NodeData under the JSON key node, which may be null.
 */
package vn.com.jalrolix.vds.ekycservice.model

import com.google.gson.annotations.SerializedName

data class NodeElement(
    @SerializedName("node")
    val node: NodeData? = null
)
