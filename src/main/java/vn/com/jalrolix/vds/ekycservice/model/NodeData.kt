/*
 * Holds one node's id, body, category, title and date, mapped from JSON keys of the same names;
 * every field is nullable.
 */
package vn.com.jalrolix.vds.ekycservice.model

import com.google.gson.annotations.SerializedName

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
