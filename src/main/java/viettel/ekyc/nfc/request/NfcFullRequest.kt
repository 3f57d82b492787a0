/*
 * Defines the JSON body of a full NFC verification request for Gson. Every property has @Expose
 * and @SerializedName, so it is written under its snake_case key even when Gson excludes fields
 * without @Expose.
 */
package viettel.ekyc.nfc.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * cardEncodedObject is the only nullable property, and Gson's default settings leave a null value
 * out of the JSON.
 */
internal data class NfcFullRequest(
    @Expose
    @SerializedName("client_code")
    val clientCode: String,
    @Expose
    @SerializedName("verify_option")
    val verifyOption: String,
    @Expose
    @SerializedName("compare_image")
    val compareImage: NfcImage,
    @Expose
    @SerializedName("nfc_portrait")
    val nfcPortrait: NfcImage,
    @Expose
    @SerializedName("card_encoded_object")
    val cardEncodedObject: String?,
    @Expose
    @SerializedName("uuid")
    val uuid: String,
    @Expose
    @SerializedName("checksum")
    val checksum: String,
    @Expose
    @SerializedName("language")
    val language: String,
    @Expose
    @SerializedName("request_id")
    val requestId: String,
    @Expose
    @SerializedName("user_id")
    val userId: String,
    @Expose
    @SerializedName("user_id_type")
    val userIdType: String,
)
