/*
 * Runs a suspending block and wraps its value or any thrown error in a success or failure Result;
 * the API variant also turns an HTTP error body into a KycApiException.
 */
package com.jalrolix.ekyc.utils

import com.jalrolix.ekyc.data.network.api.KycApi
import com.jalrolix.ekyc.data.network.model.response.ErrorResponse
import com.jalrolix.ekyc.exception.KycApiException
import retrofit2.HttpException

suspend fun <V> apiResult(
    block: suspend () -> V,
): Result<V, Throwable> {
    return try {
        Result.success(block())
    } catch (throwable: Throwable) {
        // Map an HTTP error body to KycApiException; keep the original error if that fails
        val error = (throwable as? HttpException)?.let {
            // If the error body is missing, Gson parses null to null, so reading code throws here;
            // runCatching turns that into null and the original throwable is kept.
            runCatching {
                val errorResponse = KycApi.DEFAULT_GSON.fromJson(
                    it.response()?.errorBody()?.source()?.readUtf8(),
                    ErrorResponse::class.java,
                )
                KycApiException(errorResponse.code, errorResponse.message)
            }.getOrNull()
        } ?: throwable
        Result.failure(error)
    }
}

/**
 * Has no error mapping: whatever the block throws is returned as the failure unchanged.
 */
suspend fun <V> result(
    block: suspend () -> V,
): Result<V, Throwable> {
    return try {
        Result.success(block())
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}
