/*
 * Holds five service name constants, each a computed companion property that returns its own name
 * as the string.
 */
package vn.dalriza.sdk.etc

import androidx.annotation.Keep

@Keep
class ServiceList {
    companion object {
        val LINK_ETC: String
            get() = "LINK_ETC"
        val UNLINK_ETC: String
            get() = "UNLINK_ETC"
        val EXTEND: String
            get() = "EXTEND"
        val CANCEL: String
            get() = "CANCEL"
        val BUY_TICKET: String
            get() = "BUY_TICKET"
    }
}
