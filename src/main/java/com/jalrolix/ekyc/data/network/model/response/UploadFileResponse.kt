/*
 * Holds an upload reply: code and message via BaseResponse, plus the request_id and id keys.
 * Unlike OcrResult, it is not Parcelable.
 */
package com.jalrolix.ekyc.data.network.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UploadFileResponse(
        @Expose @SerializedName("code") override val code: Int,
        @Expose @SerializedName("message") override val message: String,
        @Expose @SerializedName("request_id") val requestId: String,
        @Expose @SerializedName("id") val id: String
) : BaseResponse(code, message)
