/*
 * Holds the color string that Gson reads from the JSON "color" key.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

data class SetBackgroundStatusBarColorParam(
    @SerializedName("color")
    val color: String,
)
