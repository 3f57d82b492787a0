/*
 * Runs one OkHttp call and turns its reply into a VDONetworkResponse with toResponse, checking the
 * status through the handlers when needToCheckStatus is set. A call that fails before any reply
 * (no connection, timeout, cancel) becomes an Error with COMMON_ERROR and the exception.
 */
package vn.dalriza.network2.call

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDOResponseCode
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDOStatusCodeHandlerContainer
import vn.dalriza.network2.utils.toResponse

class VDOCallImpl<S>(
    private val call: Call,
    private val successClazz: Class<S>,
    private val needToCheckStatus: Boolean,
    private val statusCodeHandler: VDOStatusCodeHandlerContainer?,
    private val successType: Type?
) : VDOCall<S> {

    @Suppress("UNCHECKED_CAST")
    override fun execute(successClazz: Class<S>): VDONetworkResponse<S?>? =
        call.execute().let { response(it) } as VDONetworkResponse<S?>

    override fun enqueue(callback: VDONetworkCallback<S>) {
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onResponse(VDONetworkResponse.Error(null, VDOResponseCode.COMMON_ERROR.code, e))
            }

            override fun onResponse(call: Call, response: Response) {
                callback.onResponse(response(response))
            }
        })
    }

    // The reply is closed unless an Error hands its body on, which Error.message reads later.
    private fun response(response: Response): VDONetworkResponse<S> =
        response.toResponse(successClazz, needToCheckStatus, statusCodeHandler, successType)
            .also { if ((it as? VDONetworkResponse.Error<*>)?.errorBody == null) response.close() }

    override fun cancel() = call.cancel()

    override fun isExecuted() = call.isExecuted()

    override fun isCanceled() = call.isCanceled()

    override fun clone(): VDOCall<S> =
        VDOCallImpl(call.clone(), successClazz, needToCheckStatus, statusCodeHandler, successType)

    override fun request(): Request = call.request()
}
