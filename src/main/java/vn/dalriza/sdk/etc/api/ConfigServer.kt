/*
 * Declares an empty class and companion object that @Keep keeps from shrinking.
 */
package vn.dalriza.sdk.etc.api

import androidx.annotation.Keep

@Keep
class ConfigServer {
    companion object
}
