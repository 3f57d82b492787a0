/*
 * Serializes MiniAppReceiveMessage into a hand-built JSON object; it defines no deserialization.
 * The data and errorData strings are parsed, so JSON text nests as real JSON rather than as an
 * escaped string. requestId and responseId are written as request_id and response_id. errorCode is
 * replaced by eventStatus, taken from EventStatus.fromCode and also passed through the parser.
 * Gson without serializeNulls leaves null members out of the output text.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import vn.dalriza.miniappsdk.common.eventmodel.EventStatus
import java.lang.reflect.Type

class MiniAppReceiveMessageAdapter : JsonSerializer<MiniAppReceiveMessage> {
    override fun serialize(
        src: MiniAppReceiveMessage,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {

        val jsonObject = JsonObject()
        // Nếu data là JSON object dưới dạng String, parse nó thành JsonObject
        jsonObject.add("data", parseRawJson(src.data))
        jsonObject.add("errorData", parseRawJson(src.errorData))
        jsonObject.addProperty("message", src.message)
        jsonObject.addProperty("event", src.event)
        jsonObject.addProperty("sender", src.sender)
        jsonObject.addProperty("response_id", src.responseId)
        jsonObject.addProperty("request_id", src.requestId)
        jsonObject.addProperty("token", src.token)

        // Chuyển errorCode thành eventStatus; không có errorCode thì eventStatus là null
        val error = src.errorCode
        val eventStatus = error?.let { EventStatus.fromCode(it) }
        jsonObject.add("eventStatus", parseRawJson(eventStatus?.toString()))

        return jsonObject
    }

    /**
     * A null input becomes JsonNull. Anything that fails to parse falls back to a string
     * primitive, so this never throws. For example, "{\"a\":1}" becomes an object and "123"
     * becomes the number 123.
     */
    private fun parseRawJson(jsonString: String?): JsonElement {
        return if (jsonString == null) {
            JsonNull.INSTANCE
        } else {
            try {
                JsonParser.parseString(jsonString) // Parse JSON string thành JsonElement
            } catch (e: Exception) {
                JsonPrimitive(jsonString) // Nếu parse lỗi, coi nó như một chuỗi bình thường
            }
        }
    }
}
