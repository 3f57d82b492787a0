/*
 * Represents a call outcome as either a typed success body or an error holding a code, a throwable
 * and a raw error body, from which a user-facing message is derived.
 */
package vn.com.jalrolix.vds.ekycservice.network.dto

import com.google.gson.Gson
import java.io.IOException
import okhttp3.ResponseBody

sealed class NetworkResponse<out T> {
    data class Success<T>(val body: T) : NetworkResponse<T>()

    data class Error<E>(
        val body: E?,
        val code: String?,
        val error: Throwable? = null,
        val errorBody: ResponseBody? = null
    ) : NetworkResponse<E>() {
        /**
         * Computed on first access, which consumes errorBody; later accesses return the same text.
         */
        @get:Throws(IOException::class)
        val message: String by lazy { extractMessage() }

        @Throws(IOException::class)
        private fun extractMessage(): String {
            // The error body can only be read once, so keep the raw text for the fallback
            var rawErrorBody: String? = null
            val baseResponse: BaseResponse? = try {
                errorBody?.let {
                    val raw = it.string()
                    rawErrorBody = raw
                    Gson().fromJson(raw, BaseResponse::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val currentBody = body
            val messageBody = if (currentBody is BaseResponse) {
                currentBody.status?.displayMessage
            } else null
            // Example: if body has no displayMessage, there is no throwable and the error body is
            // {"status":{"message":"x"}}, the result is x; an error body that cannot be parsed is
            // returned as raw text.
            return messageBody
                ?: error?.message
                ?: baseResponse?.status?.displayMessage
                ?: baseResponse?.status?.message
                ?: rawErrorBody
                ?: ""
        }
    }

}
