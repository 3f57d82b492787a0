/*
 * Event for opening a mini app: its request_id and data fields carry a QRRequest.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import com.google.gson.annotations.SerializedName

class QRRequestEvent (
   @SerializedName("request_id")
   val id: String? = null,
   @SerializedName("data")
   val data: QRRequest? = null,
) : RequestV1("OPEN_MINI_APP") {

}
