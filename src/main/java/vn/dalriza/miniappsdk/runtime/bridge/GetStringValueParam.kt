/*
 * A Gson-decoded pair of a lookup key and a nullable String default.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class GetStringValueParam(
    @SerializedName("key")
    val key: String,
    @SerializedName("defaultValue")
    val defaultValue: String?
)
