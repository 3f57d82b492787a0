/*
 * A Gson type token that keeps Map<String, Any?> generics when WebView-opening parameters are
 * parsed.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.reflect.TypeToken

class OpenAppWebViewTypeToken : TypeToken<Map<String, Any?>>()
