/*
 * Gson-mapped login reply whose JSON "data" object carries a client token, kept alongside a
 * separate status value.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import vn.dalriza.network2.model.VDOBaseResponse

class LoginMiniAppResponse(
    @SerializedName("data")
    val data: Data? = null,
    val responseStatus: VDOBaseResponse.Status?
) : VDOBaseResponse() {
    data class Data(
        @SerializedName("clientToken")
        val clientToken: String? = ""
    )
}
