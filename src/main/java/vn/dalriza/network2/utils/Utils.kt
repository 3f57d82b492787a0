/*
 * Converts the app's request models into OkHttp request bodies and parses OkHttp responses with
 * Gson into a typed success or error result. Bodies are read by peeking, so the original body
 * stays unread and is handed on with HTTP errors. Also joins a base URL with a path.
 */
package vn.dalriza.network2.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.model.VDOResponseCode
import vn.dalriza.network2.model.error.VDONetworkError
import vn.dalriza.network2.service.VDOStatusCodeHandlerContainer

/**
 * Each body variant maps to the matching OkHttp body, and a null or unparseable media type leaves
 * the body without a content type. Object bodies are serialized with HTML escaping off, so
 * characters such as < or = stay literal. Unknown variants give null.
 */
inline fun VDORequestBody.toOkhttpRequestBody(): RequestBody? {
    return when (this) {
        is VDORequestBody.StringBody -> this.body.toRequestBody(this.mediaType?.toMediaTypeOrNull())
        is VDORequestBody.FileBody -> this.body.asRequestBody(this.mediaType?.toMediaTypeOrNull())
        is VDORequestBody.ObjectBody<*> -> GsonBuilder().disableHtmlEscaping().create().toJson(this.body)
            .toRequestBody(this.mediaType?.toMediaTypeOrNull())
        is VDORequestBody.ByteArrayBody -> this.body.toRequestBody(this.mediaType?.toMediaTypeOrNull())
        is VDORequestBody.FormEncoded -> {
            val formBody = FormBody.Builder()
            this.body.entries.forEach {
                // add takes plain keys and values and form-encodes them.
                formBody.add(it.key, it.value)
            }
            formBody.build()
        }
        else    -> null
    }
}

fun <S> Response.toResponse(
    successClazz: Class<S>,
    needToCheckStatus: Boolean = false,
    statusCodeHandler: VDOStatusCodeHandlerContainer? = null,
    successType: Type?
): VDONetworkResponse<S> {

    // A given successType, such as a generic list type, takes precedence over successClazz. Parse
    // exceptions on this path propagate, while the class path turns them into null.
    val baseModel: S? = if (successType != null) {
        createGson().fromJson(getBodyString(), successType)
    } else {
        getBodyString().toObject<S>(successClazz)
    }
    val errorBody = body

    // A result is Success only for a 2xx status with a non-null parsed body. A 2xx with an empty
    // or unparseable body becomes COMMON_ERROR.
    return when (isSuccessful) {
        true -> {
            if (baseModel != null) {
                if (baseModel is VDOBaseResponse && needToCheckStatus) {
                    // The session-expired status becomes an Error that still carries the model.
                    // Any other status goes to the handler, and a non-null result from it replaces
                    // the Success.
                    when (baseModel.status?.code) {
                        VDOResponseCode.SESSION_EXPIRED.code -> VDONetworkResponse.Error(
                            baseModel,
                            VDOResponseCode.SESSION_EXPIRED.code,
                            VDONetworkError(VDOResponseCode.SESSION_EXPIRED.code, null)
                        )
                        else                                 -> {
                            statusCodeHandler?.handle(baseModel)?.let {
                                return@let it
                            } ?: VDONetworkResponse.Success(baseModel)
                        }
                    }
                } else {
                    VDONetworkResponse.Success(baseModel)
                }
            } else {
                VDONetworkResponse.Error(
                    baseModel,
                    VDOResponseCode.COMMON_ERROR.code,
                    VDONetworkError(VDOResponseCode.COMMON_ERROR.code, null)
                )
            }
        }
        false -> {
            // The HTTP status becomes the error code, for example 404 becomes "404".
            VDONetworkResponse.Error(
                body = baseModel,
                code = code.toString(),
                error = VDONetworkError(code.toString(), null),
                errorBody = errorBody
            )
        }
    }
}

// Peeks the body so the response can still be consumed afterwards.
inline fun Response.getBodyString(): String {
    // Long.MAX_VALUE sets no size limit, so the whole body is buffered in memory.
    return peekBody(Long.MAX_VALUE).string()
}


inline fun <T> String.toObject(clazz: Class<T>): T? {
    // The String class returns the raw text without parsing it.
    return if (clazz == String::class.java) {
        this as T
    } else {
        try {
            Gson().fromJson(this, clazz)
        } catch (e: Exception) {
            null
        }
    }
}

inline fun String?.buildUrl(path: String): String {
    return when {
        path.isEmpty() -> this ?: ""
        this == null   -> ""
        path.startsWith("http://") || path.startsWith("https://") -> path
        path.startsWith("?")                                      -> this + path
        else                                                      -> "$this/$path"
    }
}

/**
 * A new Gson is built on every call.
 */
private fun createGson() = GsonBuilder()
    .disableHtmlEscaping()
    .create()
