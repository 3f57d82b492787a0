/*
 * A Gson TypeAdapterFactory that, for classes carrying Kotlin metadata, reads JSON into a tree and
 * walks it against the primary-constructor parameters using Kotlin reflection. Only after that
 * walk does it hand the tree to the next adapter. The walk rejects missing or null values for
 * parameters that are neither nullable nor defaulted, and non-primitive JSON where a
 * primitive-like type is declared. It descends into nested Kotlin classes and lists of them.
 * Per-class parameter metadata is cached in a ConcurrentHashMap, and writing passes straight
 * through.
 */
package vn.dalriza.miniappsdk.common.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.jvmErasure

class StrictNullCheckTypeAdapterFactory : TypeAdapterFactory {

    /**
     * Holds one entry per constructor parameter. elementType is the erasure of the first type
     * argument and is only used to descend into lists.
     */
    private data class ParameterMetadata(
        val jsonNames: List<String>,
        val isNullable: Boolean,
        val isOptional: Boolean,
        val rawType: KClass<*>,
        val elementType: KClass<*>?
    )

    private val cache = ConcurrentHashMap<KClass<*>, List<ParameterMetadata>>()

    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        /**
         * Returning null lets Gson fall through to its other factories for Java and platform
         * types.
         */
        if (!rawType.isKotlinClass()) return null

        /**
         * getDelegateAdapter skips this factory, so the final conversion does not re-enter the
         * validating adapter.
         */
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        val adapter = gson.getAdapter(JsonElement::class.java)

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                delegateAdapter.write(out, value)
            }

            override fun read(reader: JsonReader): T? {
                // The whole value is buffered as a JsonElement first, because the reader can be
                // consumed only once and the tree must be both validated and converted.
                val element = adapter.read(reader)
                validateRecursively(rawType.kotlin, element, "$")
                return delegateAdapter.fromJsonTree(element)
            }
        }
    }

    /**
     * A top-level array checks each element against the same class. Primitives and nulls at this
     * level are not checked.
     */
    private fun validateRecursively(kClass: KClass<*>, jsonElement: JsonElement, path: String) {
        if (jsonElement.isJsonObject) {
            validateObject(kClass, jsonElement.asJsonObject, path)
        } else if (jsonElement.isJsonArray) {
            jsonElement.asJsonArray.forEachIndexed { index, element ->
                validateRecursively(kClass, element, "$path[$index]")
            }

        }
    }

    private fun validateObject(kClass: KClass<*>, jsonObject: JsonObject, path: String) {
        // The block can run more than once for a class under concurrent calls, and the first
        // stored list wins. A class without a primary constructor gets an empty list, so none of
        // its fields are checked.
        val params = cache.getOrPut(kClass) {
            val primaryConstructor = kClass.primaryConstructor
                ?: return@getOrPut emptyList()

            primaryConstructor.parameters.map { parameter ->
                val serializedName = parameter.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                // With @SerializedName("a", alternate = ["b"]) the names are [a, b], and a is
                // looked up first.
                val jsonNames = buildList {
                    serializedName?.value?.let { add(it) }
                    serializedName?.alternate?.let { addAll(it) }
                    if (isEmpty()) add(parameter.name ?: "")
                }

                ParameterMetadata(
                    jsonNames = jsonNames,
                    isNullable = parameter.type.isMarkedNullable,
                    isOptional = parameter.isOptional,
                    rawType = parameter.type.jvmErasure,
                    elementType = parameter.type.arguments.firstOrNull()?.type?.jvmErasure,
                )
            }
        }

        for (metadata in params) {
            // The first name present in the object is used. If none is present, an error reports
            // the primary name.
            val (matchedName, element) = metadata.jsonNames.firstNotNullOfOrNull { name ->
                jsonObject[name]?.let { name to it }
            } ?: (metadata.jsonNames.first() to null)

            if (element == null || element.isJsonNull) {
                // isOptional means the parameter has a default value, so both absence and explicit
                // null are accepted for it.
                if (!metadata.isNullable && !metadata.isOptional) {
                    throw JsonParseException("Field '$path.$matchedName' is required but missing or null")
                }
                continue
            }

            // Check primitive mismatch
            if (metadata.rawType.java.isPrimitiveOrBoxed()) {
                // Only the JSON shape is checked, so a string "5" passes for an Int parameter, and
                // any mismatch is left to the delegate adapter.
                if (!element.isJsonPrimitive) {
                    throw JsonParseException("Type mismatch at '$path.$matchedName': expected primitive")
                }
                continue
            }

            // Nested object
            if (element.isJsonObject && metadata.rawType.java.isKotlinClass()) {
                // Nested paths extend the dotted trail, for example $.user.address.
                validateRecursively(metadata.rawType, element, "$path.$matchedName")
                continue
            }

            // List
            if (element.isJsonArray && metadata.elementType != null && metadata.elementType.java.isKotlinClass()) {
                // Only lists whose element type is a Kotlin class are descended, and their items
                // are reported as, for example, $.items[2].
                element.asJsonArray.forEachIndexed { index, item ->
                    validateRecursively(metadata.elementType, item, "$path.$matchedName[$index]")
                }
            }
        }
    }
}
