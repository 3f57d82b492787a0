/*
 * Carries a single isDarkMode Boolean that Gson reads from the JSON.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

data class UpdateStatusBarAppearanceParam(
    @SerializedName("isDarkMode")
    val isDarkMode: Boolean,
)
