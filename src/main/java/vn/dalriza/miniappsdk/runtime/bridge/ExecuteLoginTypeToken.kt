/*
 * A Gson type token for reading a JSON object as Map<String, Any?> with its generics kept.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.reflect.TypeToken

class ExecuteLoginTypeToken : TypeToken<Map<String, Any?>>()
