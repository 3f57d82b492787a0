/*
 * Holds one isDarkMode flag, mapped by Gson from JSON "isDarkMode".
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

data class UpdateNavBarAppearanceParam(
    @SerializedName("isDarkMode")
    val isDarkMode: Boolean
)
