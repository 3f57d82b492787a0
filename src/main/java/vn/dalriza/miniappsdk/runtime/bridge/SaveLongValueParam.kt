/*
 * Pairs a string key with a nullable Long, mapped by Gson from JSON.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class SaveLongValueParam(
    @SerializedName("key")
    val key: String,

    @SerializedName("value")
    val value: Long?
)
