/*
 * A Gson-decoded pair of a lookup key and a nullable Int default.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

class GetIntegerValueParam(
    @SerializedName("key")
    val key: String,
    @SerializedName("defaultValue")
    val defaultValue: Int?
)
