/*
 * Request model with an untyped data payload; the fixed strings "EXCHANGE_KEY" and
 * "MINIAPP_WEBVIEW" are passed to RequestV1.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class ExchangeKeyRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("data")
    val data: Any? = null,
) : RequestV1("EXCHANGE_KEY", "MINIAPP_WEBVIEW")
