/*
 * A Gson wrapper holding an optional AuthOptionsParam, which is null when the key is absent.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.annotations.SerializedName

data class LocalAuthenticationParam(
    @SerializedName("authOptionsParam")
    val authOptionsParam: AuthOptionsParam? = null
)
