/*
 * Holds a list of data names that Gson fills from the JSON key "dataNames".
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

data class MultipleUserDataParam(
    @SerializedName("dataNames") val dataNames: List<String>
)
