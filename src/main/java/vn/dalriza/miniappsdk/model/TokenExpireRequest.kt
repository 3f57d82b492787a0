/*
 * A Request with fixed event and sender values and an optional data payload.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep

@Keep
data class TokenExpireRequest(val data: Any? = null) : vn.dalriza.miniappsdk.model.Request(
    "EXPIRED_SESSION",
    "MINIAPP_WEBVIEW"
)
