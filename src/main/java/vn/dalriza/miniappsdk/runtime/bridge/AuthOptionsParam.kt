/*
 * Holds authentication options that Gson decodes from a bridge message and turns them into
 * LocalAuth.AuthOptions, filling in a default for each missing field.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth
import vn.dalriza.miniappsdk.service.permission.localauth.toAuthClassification

data class AuthOptionsParam(
    @SerializedName("sensitiveTransaction")
    var sensitiveTransaction: Boolean? = null,
    @SerializedName("authClassification")
    var authClassification: List<String>? = null,
    @SerializedName("sticky")
    var sticky: Boolean? = null,
    @SerializedName("isShowErrorDialog")
    var isShowErrorDialog: Boolean? = null
) {
    /**
     * Null flags all default to true and a missing classification list becomes empty, so an empty
     * object yields (true, [], true, true).
     */
    fun toAuthOptions(): LocalAuth.AuthOptions =
        LocalAuth.AuthOptions(
            sensitiveTransaction ?: true,
            authClassification?.toAuthClassification() ?: emptyList(),
            sticky ?: true,
            isShowErrorDialog ?: true
        )
}
