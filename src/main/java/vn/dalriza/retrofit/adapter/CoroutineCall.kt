/*
 * Wraps a Retrofit call so that every outcome reaches the caller as a successful Response holding
 * a NetworkResponse, never through onFailure. enqueue is the only path that runs a request. It
 * forwards to the delegate and maps transport failures, HTTP error statuses, empty bodies and the
 * body's own status code into Success or Error. Cancel, state, request and timeout queries go
 * straight to the delegate.
 */
package vn.dalriza.retrofit.adapter

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Request
import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import vn.dalriza.retrofit.dto.BaseResponse
import vn.dalriza.retrofit.dto.NetworkResponse
import vn.dalriza.retrofit.dto.ResponseCode

class CoroutineCall<R>(private val delegate: Call<R>) : Call<NetworkResponse<R>> {

    override fun cancel() {
        delegate.cancel()
    }

    /**
     * Clones the delegate, not this wrapper, so the copy is a fresh call that can be enqueued
     * again.
     */
    override fun clone() = CoroutineCall(delegate.clone())

    override fun enqueue(callback: Callback<NetworkResponse<R>>) {
        delegate.enqueue(object : Callback<R> {
            // Transport or conversion failures keep the Throwable as error. An HttpException
            // yields its status as text, so 404 becomes "404". SocketTimeoutException must be
            // tested before IOException because it is a subclass. Both IOException and anything
            // else get COMMON_ERROR.
            override fun onFailure(call: Call<R>, t: Throwable) {
                // The failure is delivered through onResponse, so callers handle only one callback
                // path.
                callback.onResponse(
                    this@CoroutineCall, Response.success(
                        NetworkResponse.Error<R>(
                            body = null,
                            error = t, code =  when(t){
                                is HttpException -> t.code().toString()
                                is SocketTimeoutException -> ResponseCode.SOCKET_TIMEOUT.code
                                is IOException -> ResponseCode.COMMON_ERROR.code
                                else -> ResponseCode.COMMON_ERROR.code
                            }
                        )
                    )
                )
            }

            // Every HTTP reply arrives here, including non-2xx ones.
            override fun onResponse(call: Call<R>, response: Response<R>) {
                val body = response.body()
                val code = response.code()
                // Retrofit fills errorBody only for unsuccessful replies, and it is passed on
                // unread.
                val error = response.errorBody()

                callback.onResponse(
                    this@CoroutineCall,
                    if (response.isSuccessful) {
                        // A 2xx reply with no body becomes an Error with COMMON_ERROR and no
                        // throwable.
                        if (body == null) {
                            Response.success(NetworkResponse.Error<R>(body = null, code = ResponseCode.COMMON_ERROR.code))
                        } else {
                            // Success depends on status.code inside the parsed body, not on the
                            // HTTP code, so only BaseResponse bodies can be classified.
                            if(body is BaseResponse) {
                                if (body.status?.code == ResponseCode.SUCCESS.code) {
                                    Response.success(NetworkResponse.Success(body))
                                } else if (body.status?.code == ResponseCode.TOKEN_TIMEOUT.code) {
                                    // Keeps the body so that its status message stays available
                                    // through getMessage.
                                    Response.success(
                                        NetworkResponse.Error<R>(
                                            body = body,
                                            code = ResponseCode.TOKEN_TIMEOUT.code,
                                            error = null
                                        )
                                    )
                                } else {
                                    // Any other status code is passed through unchanged, together
                                    // with the parsed body.
                                    Response.success(
                                        NetworkResponse.Error<R>(
                                            body = body,
                                            code = body.status?.code,
                                            error = null
                                        )
                                    )
                                }
                            }else {
                                // A body type that does not extend BaseResponse is reported as an
                                // Error carrying this exception rather than thrown.
                                val throwable = IllegalArgumentException("Object must be extended from vn.dalriza.retrofit.dto.BaseResponse")
                                Response.success(
                                    NetworkResponse.Error<R>(
                                        body = null,
                                        error = throwable,
                                        code = ResponseCode.COMMON_ERROR.code
                                    )
                                )
                            }
                        }
                    } else {
                        // For a non-2xx reply the code is the HTTP status as text, so 500 gives
                        // "500", and the raw payload goes into errorBody.
                        Response.success(NetworkResponse.Error<R>(body = body, code = code.toString(), error = null, errorBody = error))
                    }
                )
            }
        })
    }

    /**
     * Synchronous calls are refused, so this wrapper can only be run through enqueue.
     */
    override fun execute(): Response<NetworkResponse<R>> {
        throw UnsupportedOperationException("ResponseCall doesn't support execute")
    }

    override fun isCanceled() = delegate.isCanceled

    override fun isExecuted() = delegate.isExecuted

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

}
