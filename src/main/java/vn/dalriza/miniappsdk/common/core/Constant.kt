/*
 * Holds one shared default Gson instance for JSON conversion in this package.
 */
package vn.dalriza.miniappsdk.common.core

import com.google.gson.Gson

val gson = Gson()
