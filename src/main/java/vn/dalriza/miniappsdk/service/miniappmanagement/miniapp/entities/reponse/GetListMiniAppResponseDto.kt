/*
 * Wraps one page of mini apps under the JSON key data, alongside the fields inherited from
 * VDOBaseResponse.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import com.google.gson.annotations.SerializedName

import vn.dalriza.network2.model.VDOBaseResponse

data class GetListMiniAppResponseDto(
    @SerializedName("data") val data: GetListMiniAppDataDto? = null
) : VDOBaseResponse()
