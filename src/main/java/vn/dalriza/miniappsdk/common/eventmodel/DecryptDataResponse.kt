/*
 * Reply to DECRYPT_DATA echoing the request id; data is typed Any, so Gson fills it with generic
 * maps, lists or primitives.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

data class DecryptDataResponse constructor(
  @SerializedName("response_id") val responseId: String? = null,
  @SerializedName("request_id") val requestId: String? = null,
  val data: Any? = null,
  val token: String? = null,
  val eventStatus: EventStatus? = null
) : Response("DECRYPT_DATA", "MINIAPP_SDK")
