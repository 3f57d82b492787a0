/*
 * Gson model of a login-success request, passing the LOGIN_SUCCESS name and MINIAPP_WEBVIEW sender
 * to its base.
 */
package vn.dalriza.miniappsdk.model

import vn.dalriza.miniappsdk.common.eventmodel.AccInfo
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginSuccessRequest(
    @SerializedName("request_id")
    val id: String? = null,
    val data: Data? = null
) : Request(MiniAppEvent.LOGIN_SUCCESS.name, MINIAPP_WEBVIEW) {
    @Keep
    class Data(val auth: Auth? = null,
               val accInfo: AccInfo? = null
    )
}
