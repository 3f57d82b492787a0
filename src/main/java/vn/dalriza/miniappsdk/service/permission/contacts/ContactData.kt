package vn.dalriza.miniappsdk.service.permission.contacts

import com.google.gson.annotations.SerializedName

/**
 * Data class chứa thông tin về danh sách liên lạc
 * @property contactList Danh sách các liên lạc
 * @property countContacts Số lượng liên lạc
 */
data class ContactData(
    @SerializedName("contactList")
    val contactList: List<ContactInfo>,

    @SerializedName("countContacts")
    val countContacts: Int
)
