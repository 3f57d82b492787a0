package vn.dalriza.miniappsdk.service.permission.contacts

import com.google.gson.annotations.SerializedName

/**
 * Data class chứa thông tin về một liên lạc
 * @property contactName Tên liên lạc
 * @property contactNumber Số điện thoại liên lạc
 * @property contactAvt Chữ đầu tiên của tên liên lạc
 */
data class ContactInfo(
    @SerializedName("contactName")
    val contactName: String,

    @SerializedName("contactNumber")
    val contactNumber: String,

    @SerializedName("contactAvt")
    val contactAvt: String
)
