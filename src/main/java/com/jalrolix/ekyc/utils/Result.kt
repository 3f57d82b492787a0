package com.jalrolix.ekyc.utils

import com.jalrolix.ekyc.data.network.api.KycApi
import com.jalrolix.ekyc.data.network.model.response.ErrorResponse
import com.jalrolix.ekyc.exception.KycApiException
import retrofit2.HttpException

/** The outcome of a call: a value, or the error it failed with. */
class Result<out V, out E : Throwable> private constructor(
    private val value: V?,
    private val error: E?
) {
    fun isSuccess(): Boolean = error == null

    fun isFailure(): Boolean = error != null

    /** The value; throws the error of a failed result. */
    @Suppress("UNCHECKED_CAST")
    fun get(): V {
        if (error != null) throw error
        return value as V
    }

    fun exception(): E? = error

    companion object {
        fun <V> success(value: V): Result<V, Nothing> = Result(value, null)

        fun <E : Throwable> failure(error: E): Result<Nothing, E> = Result(null, error)
    }
}



suspend fun <V> apiResult(block: suspend () -> V): Result<V, Throwable> = try {
    Result.success(block())
} catch (e: Throwable) {
    // An HTTP error body is mapped to a KycApiException; if it can't be parsed, the original error is kept
    val error: Throwable = if (e is HttpException) {
        try {
            val body = e.response()?.errorBody()?.source()?.readUtf8()
            // If the body is null or not valid JSON, this throws or yields null, and either way
            // the catch keeps e.
            val errorResponse = KycApi.DEFAULT_GSON.fromJson(body, ErrorResponse::class.java)
            KycApiException(errorResponse.code, errorResponse.message)
        } catch (ignored: Throwable) {
            e
        }
    } else {
        e
    }
    Result.failure(error)
}

/**
 * Unlike apiResult, every Throwable is returned as is, with no HTTP error body mapping.
 */
suspend fun <V> result(block: suspend () -> V): Result<V, Throwable> = try {
    Result.success(block())
} catch (e: Throwable) {
    Result.failure(e)
}
