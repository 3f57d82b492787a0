/*
 * Gson model of an OPEN_EXTERNAL_LINK request, holding a uri and a flag for exiting the mini-app.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class OpenExternalUrlRequest(
    @SerializedName("request_id")
    val id: String? = null,
    @SerializedName("data")
    val data: Data? = null
) : RequestV1(
    event = "OPEN_EXTERNAL_LINK"
) {
    @Parcelize
    data class Data(
        @SerializedName("uri")
        val uri: String? = null,
        @SerializedName("needToExitMiniApp")
        val needToExitMiniApp: Boolean? = null
    ) : Parcelable
}
