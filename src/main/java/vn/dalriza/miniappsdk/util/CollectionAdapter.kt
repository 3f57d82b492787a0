/*
 * Gson serializer for collections that leaves out null and empty collections and writes the
 * others as JSON arrays of their serialized elements.
 */
package vn.dalriza.miniappsdk.util

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CollectionAdapter : JsonSerializer<Collection<*>> {
    override fun serialize(
        src: Collection<*>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null || src.isEmpty()) return null
        val array = JsonArray()
        src.forEach { array.add(context.serialize(it)) }
        return array
    }
}
