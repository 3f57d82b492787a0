/*
 * Gson target for an error body; code defaults to 0 only when constructed from Kotlin without it.
 */
package com.jalrolix.ekyc.data.network.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @Expose
    @SerializedName("code")
    val code: Int = 0,

    @Expose
    @SerializedName("message")
    val message: String
)
