/*
 * Holds a nullable event name and sender, but, unlike Request, is not Parcelable.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep

@Keep
open class Response(
    val event: String? = null,
    val sender: String? = null
)
