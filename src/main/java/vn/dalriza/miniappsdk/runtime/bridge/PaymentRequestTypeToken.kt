/*
 * A Gson type token that keeps Map<String, Any?> generics when payment request parameters are
 * parsed.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import com.google.gson.reflect.TypeToken

class PaymentRequestTypeToken : TypeToken<Map<String, Any?>>()
