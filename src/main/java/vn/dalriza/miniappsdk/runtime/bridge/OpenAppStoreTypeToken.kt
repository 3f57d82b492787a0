/*
 * A Gson type token that keeps Map<String, Any?> generics when app-store parameters are parsed.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.reflect.TypeToken

class OpenAppStoreTypeToken : TypeToken<Map<String, Any?>>()
