/*
 * A Gson-decoded pair of a lookup key and a nullable Long default.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class GetLongValueParam(
    @SerializedName("key")
    val key: String,
    @SerializedName("defaultValue")
    val defaultValue: Long?
)
