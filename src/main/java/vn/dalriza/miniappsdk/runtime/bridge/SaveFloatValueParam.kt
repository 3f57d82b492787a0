/*
 * Pairs a string key with a nullable Float, mapped by Gson from JSON.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class SaveFloatValueParam(
    @SerializedName("key")
    val key: String,

    @SerializedName("value")
    val value: Float?
)
