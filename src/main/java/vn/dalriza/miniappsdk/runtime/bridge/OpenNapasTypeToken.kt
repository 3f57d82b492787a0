/*
 * A Gson type token that keeps Map<String, Any?> generics when Napas parameters are parsed.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.reflect.TypeToken

class OpenNapasTypeToken : TypeToken<Map<String, Any?>>()
