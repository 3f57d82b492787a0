/*
 * A Gson-decoded pair of a lookup key and a nullable Boolean default.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class GetBooleanValueParam(
    @SerializedName("key")
    val key: String,
    @SerializedName("defaultValue")
    val defaultValue: Boolean?
)
