/*
 * Pairs a string key with a nullable Int, read by Gson from JSON.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class SaveIntegerValueParam(
    @SerializedName("key")
    val key: String,

    @SerializedName("value")
    val value: Int?
)
