/*
 * Wraps each Retrofit call in CoroutineCall and reports the inner body type, chosen by the
 * factory, to the converter.
 */
package vn.dalriza.retrofit.adapter

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

import vn.dalriza.retrofit.dto.NetworkResponse

class CoroutineCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Call<NetworkResponse<R>>> {

    override fun adapt(call: Call<R>) = CoroutineCall(call)

    override fun responseType() = responseType

}
