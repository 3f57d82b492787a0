/*
 * Request body that carries the id of a single mini app.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.request

import com.google.gson.annotations.SerializedName

data class GetMiniAppRequest(
    @SerializedName("miniAppId")
    val miniAppId: String,
)
