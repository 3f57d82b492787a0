/*
 * Wraps a Retrofit Call so that every outcome reaches callback.onResponse as a successful Response
 * holding NetworkResponse.Success or NetworkResponse.Error. Transport failures are included, and
 * callback.onFailure is never called. enqueue is the only way to run the call, since execute
 * throws. Cancellation, request access and state queries all go straight to the delegate.
 */
package vn.com.jalrolix.vds.ekycservice.network.adapter

import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import java.io.IOException
import java.net.SocketTimeoutException

import vn.dalriza.network2.model.VDOBaseResponse as BaseResponse
import vn.dalriza.network2.model.VDONetworkResponse as NetworkResponse
import vn.com.jalrolix.vds.ekycservice.network.dto.ResponseCode

/**
 * R is restricted to non-null types. The success path further requires the body to extend
 * BaseResponse.
 */
internal class CoroutineCall<R : Any>(
    private val delegate: Call<R>
) : Call<NetworkResponse<R>> {
    override fun enqueue(callback: Callback<NetworkResponse<R>>) {
        delegate.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                val body = response.body()
                val code = response.code()
                // errorBody is set for non-2xx responses and is passed into the Error in that
                // branch. There technicalError is the HTTP code as text, so 404 becomes "404".
                val error = response.errorBody()
                if (response.isSuccessful) {
                    // A 2xx response with no body, such as a 204, becomes an Error with
                    // COMMON_ERROR and no throwable.
                    if (body == null) {
                        callback.onResponse(
                            this@CoroutineCall,
                            Response.success(
                                NetworkResponse.Error(
                                    body = null,
                                    code = ResponseCode.COMMON_ERROR.code,
                                )
                            )
                        )
                        // Without this return, a null body would also fail the BaseResponse check
                        // below and the callback would fire a second time.
                        return
                    }

                    // Only a BaseResponse exposes status, which decides success. HTTP 200 alone is
                    // not enough.
                    if (body is BaseResponse) {
                        if (body.status?.code == ResponseCode.SUCCESS.code) {
                            // response.body() is the same object as body, so Success carries the
                            // parsed payload.
                            callback.onResponse(
                                this@CoroutineCall,
                                Response.success(NetworkResponse.Success(body))
                            )
                        } else if (body.status?.code == ResponseCode.TOKEN_TIMEOUT.code) {
                            callback.onResponse(
                                this@CoroutineCall,
                                Response.success(
                                    NetworkResponse.Error(
                                        body = body,
                                        code = ResponseCode.TOKEN_TIMEOUT.code,
                                    )
                                )
                            )
                        } else {
                            // technicalError carries the server's own status code, which is null
                            // when status is null.
                            callback.onResponse(
                                this@CoroutineCall,
                                Response.success(
                                    NetworkResponse.Error(
                                        body = body,
                                        code = body.status?.code,
                                    )
                                )
                            )
                        }
                    } else {
                        // A successful body not extending BaseResponse is reported as an Error.
                        // The throwable explains the type requirement.
                        callback.onResponse(
                            this@CoroutineCall,
                            Response.success(
                                NetworkResponse.Error(
                                    body = null,
                                    code = ResponseCode.COMMON_ERROR.code,
                                    error = IllegalArgumentException("Object must be extended from vn.com.jalrolix.vds.ekycservice.base.network.dto.BaseResponse")
                                )
                            )
                        )
                    }
                } else {
                    // Pass through api errors
                    callback.onResponse(
                        this@CoroutineCall,
                        Response.success(
                            NetworkResponse.Error(
                                body = body,
                                code = code.toString(),
                                errorBody = error
                            )
                        )
                    )
                }
            }

            // Branch order matters: SocketTimeoutException is a subclass of IOException, so it
            // must be tested first to get SOCKET_TIMEOUT. IOException and all other throwables
            // both map to COMMON_ERROR.
            override fun onFailure(call: Call<R>, throwable: Throwable) {
                val errorCode = when (throwable) {
                    is HttpException -> throwable.code().toString()
                    is SocketTimeoutException -> ResponseCode.SOCKET_TIMEOUT.code
                    is IOException -> ResponseCode.COMMON_ERROR.code
                    else -> ResponseCode.COMMON_ERROR.code
                }
                // The failure is turned into a normal response, so callers get a value instead of
                // an exception while the original throwable is kept.
                callback.onResponse(
                    this@CoroutineCall,
                    Response.success(
                        NetworkResponse.Error(body = null, code = errorCode, error = throwable)
                    )
                )
            }
        })
    }

    /**
     * Cloning the delegate keeps the response mapping on the fresh, unexecuted call.
     */
    override fun clone(): Call<NetworkResponse<R>> {
        return CoroutineCall(delegate.clone())
    }

    /**
     * Synchronous execution is unsupported, so callers must use enqueue.
     */
    override fun execute(): Response<NetworkResponse<R>> {
        throw UnsupportedOperationException("ResponseCall doesn't support execute")
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): okio.Timeout = delegate.timeout()
}
