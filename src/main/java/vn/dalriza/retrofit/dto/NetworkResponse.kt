/*
 * Result type that CoroutineCall delivers. Success holds the parsed body, and Error holds
 * whichever body, code, throwable and raw error body were available.
 */
package vn.dalriza.retrofit.dto

import androidx.annotation.Keep

import okhttp3.ResponseBody

@Keep
open class NetworkResponse<T> {
    data class Success<T> constructor(val body: T) : NetworkResponse<T>()

    data class Error<E> constructor(
        val body: E?,
        val code: String?, val error: Throwable? = null,
        val errorBody: ResponseBody? = null
    ) : NetworkResponse<E>() {
        /**
         * Prefers the body's status message, then the throwable's message, then the raw error body
         * text, and otherwise returns an empty string.
         */
        fun getMessage(): String {
            return (body as? BaseResponse)?.status?.message ?: error?.message ?: errorBody?.string() ?: ""
        }
    }
}
