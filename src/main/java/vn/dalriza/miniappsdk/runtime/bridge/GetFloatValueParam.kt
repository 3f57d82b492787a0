/*
 * A Gson-decoded pair of a lookup key and a nullable Float default.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class GetFloatValueParam(
    @SerializedName("key")
    val key: String,
    @SerializedName("defaultValue")
    val defaultValue: Float?
)
