/*
 * Retrofit CallAdapter that wraps each call in CoroutineCall, so responses come back as
 * NetworkResponse values.
 */
package vn.com.jalrolix.vds.ekycservice.network.adapter

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

import vn.dalriza.network2.model.VDONetworkResponse as NetworkResponse

internal class CoroutineCallAdapter<R : Any>(private val responseType: Type) :
    CallAdapter<R, Call<NetworkResponse<R>>> {
    /**
     * Returns the inner body type R, which is the type the converter deserializes, not
     * NetworkResponse<R>.
     */
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Call<NetworkResponse<R>> =
        CoroutineCall(call)
}
