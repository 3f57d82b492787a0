/*
 * Describes a service by its id, name, type, provider code, provider name and a string config map,
 * and moves it across Android parcels. writeToParcel writes the five strings, then a presence
 * flag, and, when the map exists, a count followed by the key/value pairs. CREATOR reads back the
 * same sequence in the same order, so any field added to one side must be added to the other at
 * the same position.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class ServiceInfo(
    val serviceId: String? = null,
    val serviceName: String? = null,
    val serviceType: String? = null,
    val serviceProviderCode: String? = null,
    val serviceProviderName: String? = null,
    val config: Map<String, String>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceId)
        parcel.writeString(serviceName)
        parcel.writeString(serviceType)
        parcel.writeString(serviceProviderCode)
        parcel.writeString(serviceProviderName)
        
        // Writes flag 1, then the size, then the pairs, or writes only 0 for a null map. An empty
        // map is written as flag 1 with size 0, so it stays distinct from null.
        if (config != null) {
            parcel.writeInt(1)
            parcel.writeInt(config.size)
            config.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ServiceInfo> {
        override fun createFromParcel(parcel: Parcel): ServiceInfo {
            val serviceId = parcel.readString()
            val serviceName = parcel.readString()
            val serviceType = parcel.readString()
            val serviceProviderCode = parcel.readString()
            val serviceProviderName = parcel.readString()
            // Reads the flag written above, and any nonzero value means a count and pairs follow.
            val config = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // LinkedHashMap keeps the pairs in parcel order, which is the order the source map
                // iterated. For example, {a=1, b=2} comes back with a before b.
                val map = LinkedHashMap<String?, String?>(size)
                repeat(size) {
                    // Reads the key before the value, matching writeToParcel.
                    map[parcel.readString()] = parcel.readString()
                }
                map
            }
            // Keys and values are stored as read, nulls included
            @Suppress("UNCHECKED_CAST")
            return ServiceInfo(
                serviceId = serviceId,
                serviceName = serviceName,
                serviceType = serviceType,
                serviceProviderCode = serviceProviderCode,
                serviceProviderName = serviceProviderName,
                config = config as Map<String, String>?
            )
        }

        override fun newArray(size: Int): Array<ServiceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
