/*
 * Models a bridge message with a type, a callback id, a data string and optional params. It parses
 * such messages from JSON and derives reply messages that keep the same callback id.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class MessageParam(
    @SerializedName("type")
    val type: String,
    @SerializedName("callbackId")
    val callbackId: String,
    @SerializedName("data")
    val data: String,
    @SerializedName("params")
    val params: Map<String, Any>? = null
) {
    companion object {
        /**
         * Any parse failure, including a missing type or callbackId, returns null. Absent data
         * becomes an empty string, and params values stay as raw org.json values.
         */
        fun fromJson(json: String): MessageParam? {
            return try {
                val jsonObject = JSONObject(json)
                MessageParam(
                    type = jsonObject.getString("type"),
                    callbackId = jsonObject.getString("callbackId"),
                    data = jsonObject.optString("data", ""),
                    params = jsonObject.optJSONObject("params")?.let { paramsObj ->
                        paramsObj.keys().asSequence().associateWith { paramsObj.get(it) }
                    }
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Empty strings still pass fromJson, so this check is what rejects them.
     */
    fun isValid(): Boolean {
        return type.isNotEmpty() && callbackId.isNotEmpty()
    }

    /**
     * copy keeps callbackId and params, so the reply stays matched to its request.
     */
    fun createResponse(value: String): MessageParam {
        return copy(
            type = "response",
            data = value
        )
    }

    fun createError(error: String): MessageParam {
        return copy(
            type = "error",
            data = error
        )
    }
}
