/*
 * Optional image id and image string, which Gson writes under the keys id and image.
 */
package viettel.ekyc.nfc.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class NfcImage(
    @Expose
    @SerializedName("id")
    val id: String? = null,
    @Expose
    @SerializedName("image")
    val image: String? = null
)
