/*
 * Pairs a string key with a nullable Boolean value, both mapped by Gson from JSON.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class SaveBooleanValueParam(
    @SerializedName("key")
    val key: String,

    @SerializedName("value")
    val value: Boolean?,
)
