/*
 * Serializable record holding an optional title, drawable id and message plus a non-null tag.
 */
package vn.dalriza.sdk.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AcceptRule(var title: String? = "", var drawableInt: Int? = null, var message : String? ="", var tag: String = "") :
    Serializable
