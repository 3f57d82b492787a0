/*
 * Wraps Gson's adapter for every type so that values implementing Normalizable have normalize()
 * called right after they are read from JSON and right before they are written. Other values pass
 * through unchanged.
 */
package viettel.ekyc.nfc.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class GsonObjectNormalizer : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // Getting the delegate with this factory skipped keeps create from returning its own
        // wrapper and recursing endlessly.
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun read(reader: JsonReader): T {
                val obj = delegateAdapter.read(reader)
                if (obj is Normalizable) {
                    obj.normalize()
                }
                return obj
            }

            override fun write(writer: JsonWriter, obj: T) {
                if (obj is Normalizable) {
                    obj.normalize()
                }
                delegateAdapter.write(writer, obj)
            }
        }
    }

}
