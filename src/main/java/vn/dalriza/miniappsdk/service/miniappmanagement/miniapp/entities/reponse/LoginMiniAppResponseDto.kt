/*
 * Login reply for a mini app: the base response plus a data object whose client_token is mapped to
 * clientToken.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import com.google.gson.annotations.SerializedName

import vn.dalriza.network2.model.VDOBaseResponse

data class LoginMiniAppResponseDto(
    @SerializedName("data")
    val data: Data? = null,
) : VDOBaseResponse() {

    data class Data(
        @SerializedName("client_token")
        val clientToken: String
    )
}
