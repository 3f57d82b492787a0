/*
 * Wraps one color string, mapped by Gson from the JSON "color" key.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

data class SetNavigationBarColorParam(
    @SerializedName("color")
    val color: String,
)
