/*
 * Holds a tracking event's value fields, which the tracker turns into JSON with Gson; annotated
 * fields take snake_case keys, and the rest keep their property names.
 */
package vn.dalriza.miniappsdk.service.tracking.data

import com.google.gson.annotations.SerializedName

data class VdsTrackingValue(
    @SerializedName("mini_app_key")
    val miniAppKey: String? = null,
    @SerializedName("partner_key")
    val partnerKey: String? = null,
    val duration: Long? = null,
    val identity: String? = null,
    @SerializedName("utm_source")
    val utmSource: String? = null,
    @SerializedName("utm_campaign")
    val utmCampaign: String? = null,
    @SerializedName("mini_app_name")
    val miniAppName: String? = null,
)
