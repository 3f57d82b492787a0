/*
 * Carries the settings a mini app is launched with and lets them cross Android component or
 * process boundaries as a Parcelable. writeToParcel writes each field in declaration order, and
 * the Parcel constructor, reached through CREATOR, reads them back in exactly that order, so the
 * two must always change together. Nullable nested objects are framed by an int flag: 0 means
 * absent, and 1 means the payload follows. Booleans travel as ints, and nested configs delegate to
 * their own CREATOR and writeToParcel.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable
import vn.dalriza.miniappsdk.common.eventmodel.InitRequest
import vn.dalriza.miniappsdk.shell.miniappsdk.NetworkInfo

data class MiniAppConfig(
    val webViewConfig: MiniAppWebViewConfig = MiniAppWebViewConfig(),
    val parameter: Map<String, List<String>> = emptyMap(),
    val initRequest: InitRequest?=null,
    val isMiniAppV1: Boolean = false,
    val networkInfo: NetworkInfo? = null,
    val headerConfig: MiniAppHeaderConfig? = null,
    var containerId: Int = -1,
    val needParams: Boolean? = true,
    val isFirstLoad: Boolean = false
):Parcelable {
    constructor(parcel: Parcel) : this(
        MiniAppWebViewConfig.CREATOR.createFromParcel(parcel),
        kotlin.run {
            // The count written before the entries says how many key/list pairs follow; a count of
            // 0 yields an empty map.
            val mapSize = parcel.readInt()
            val map = mutableMapOf<String?, List<String>?>()
            repeat(mapSize) {
                val key = parcel.readString()
                val value = parcel.createStringArrayList()
                map[key] = value
            }
            // Entries are stored as read, like the generated parceler does
            @Suppress("UNCHECKED_CAST")
            val result = map as Map<String, List<String>>
            result
        },
        if (parcel.readInt() == 0) null else InitRequest.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else NetworkInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else MiniAppHeaderConfig.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        if (parcel.readInt()!=0) parcel.readInt() != 0 else null,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        webViewConfig.writeToParcel(parcel, flags)
        // The size goes first so the reader knows how many key/list pairs to consume.
        parcel.writeInt(parameter.size)
        parameter.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeStringList(value)
        }
        if (initRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            initRequest.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isMiniAppV1) 1 else 0)
        if (networkInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            networkInfo.writeToParcel(parcel, flags)
        }
        if (headerConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            headerConfig.writeToParcel(parcel, flags)
        }
        parcel.writeInt(containerId)
        if (needParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (needParams) 1 else 0)
        }
        parcel.writeInt(if (isFirstLoad) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniAppConfig> {
        override fun createFromParcel(parcel: Parcel): MiniAppConfig {
            return MiniAppConfig(parcel)
        }

        override fun newArray(size: Int): Array<MiniAppConfig?> {
            return arrayOfNulls(size)
        }
    }

}
