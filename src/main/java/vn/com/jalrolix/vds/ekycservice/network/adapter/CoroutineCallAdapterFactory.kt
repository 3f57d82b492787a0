/*
 * Retrofit consults this factory for each service method and accepts only return types shaped
 * Call<NetworkResponse<T>>. It unwraps both type parameters to find T and passes it to
 * CoroutineCallAdapter. Returning null for any other shape lets Retrofit try the next registered
 * factory.
 */
package vn.com.jalrolix.vds.ekycservice.network.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

import vn.dalriza.network2.model.VDONetworkResponse as NetworkResponse

class CoroutineCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (Call::class.java != getRawType(returnType)) {
            return null
        }

        check(returnType is ParameterizedType) { "return type must be parameterized as Call<Response<<Foo>> or Call<Response<out Foo>>" }
        // Taking the upper bound resolves wildcards, so a declared Call<out NetworkResponse<Foo>>
        // still yields NetworkResponse<Foo>.
        val responseType = getParameterUpperBound(0, returnType)

        if (getRawType(responseType) != NetworkResponse::class.java) {
            return null
        }

        check(responseType is ParameterizedType) { "Response must be parameterized as Response<Foo> or Response<out Foo>" }
        val successBodyType = getParameterUpperBound(0, responseType)
        return CoroutineCallAdapter<Any>(successBodyType)
    }
}
