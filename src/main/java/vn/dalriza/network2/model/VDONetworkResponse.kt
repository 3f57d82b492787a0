/*
 * Wraps a call result as either Success with a parsed body or Error with a body, an optional code,
 * a throwable and a raw error body.
 */
package vn.dalriza.network2.model

import okhttp3.ResponseBody

open class VDONetworkResponse<out T> {
    data class Success<T>(val body: T) : VDONetworkResponse<T>()

    data class Error<E>(
            val body: E? = null,
            val code: String?,
            val error: Throwable? = null,
            val errorBody: ResponseBody? = null
    ) : VDONetworkResponse<E>() {
        val message: String
            get() {
                // The message is taken from the first source that has one: the status message of a
                // VDOBaseResponse body, then the throwable's message, then the error body text,
                // and otherwise an empty string.
                val message = (body as? VDOBaseResponse)?.status?.message
                return if (message != null) {
                    message
                } else {
                    error?.message ?: errorBody?.string().orEmpty()
                }
            }
    }
}
