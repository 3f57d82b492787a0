/*
 * Maps the reply's JSON data field to clientPublicBase64Key, which stays null when the field is
 * absent.
 */
package vn.dalriza.miniappsdk.service.keyexchange.data.remote

import com.google.gson.annotations.SerializedName

import vn.dalriza.network2.model.VDOBaseResponse

data class KeyExchangeResponse(
    @SerializedName("data") val clientPublicBase64Key: String? = null,
) : VDOBaseResponse()
