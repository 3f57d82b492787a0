package vn.dalriza.miniappsdk.service.permission.contacts

import com.google.gson.annotations.SerializedName

/**
 * Data class cho Contact event response
 * @property requestId ID của request
 * @property responseId ID của response
 * @property event Tên event
 * @property sender Người gửi, mặc định là "MINIAPP_SDK"
 * @property data Dữ liệu danh bạ
 * @property eventStatus Trạng thái event
 */
data class ContactEventResponse(
    @SerializedName("request_id")
    val requestId: String?,

    @SerializedName("response_id")
    val responseId: String,

    @SerializedName("event")
    val event: String?,

    @SerializedName("sender")
    val sender: String = "MINIAPP_SDK",

    @SerializedName("data")
    val data: ContactData,

    @SerializedName("eventStatus")
    val eventStatus: EventStatus
)
