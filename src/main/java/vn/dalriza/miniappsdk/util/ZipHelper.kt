/*
 * Serializes a list to JSON with Gson, using CollectionAdapter for every Collection type, then
 * gzips the UTF-8 bytes in memory.
 */
package vn.dalriza.miniappsdk.util

import com.google.gson.GsonBuilder
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

object ZipHelper {

    fun <T> gzip(events: List<T>): ByteArray {
        val gson = GsonBuilder().registerTypeHierarchyAdapter(Collection::class.java, CollectionAdapter()).create()
        val json = gson.toJson(events)

        val jsonBytes = json.toByteArray()
        ByteArrayOutputStream().use { baos ->
            GZIPOutputStream(baos).use { gzos ->
                gzos.write(jsonBytes)
            }
            // The inner use has already closed the gzip stream here, so the trailer is written
            // before the bytes are read.
            return baos.toByteArray()
        }
    }
}
