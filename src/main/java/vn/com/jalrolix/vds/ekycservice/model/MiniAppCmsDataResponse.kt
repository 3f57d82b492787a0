/*
 * Extends VDOBaseResponse with an optional list of NodeElement, which Gson fills from the JSON key
 * "nodes" and which stays null when that key is absent.
 */
package vn.com.jalrolix.vds.ekycservice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import vn.dalriza.network2.model.VDOBaseResponse

@Keep
data class MiniAppCmsDataResponse(
	@field:SerializedName("nodes")
	val nodes: List<NodeElement>? = null
) : VDOBaseResponse()
