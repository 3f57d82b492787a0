/*
 * Selects CoroutineCall adaptation for service methods that return Call<NetworkResponse<Foo>>.
 * Other return types get null so Retrofit tries the next factory. Raw, unparameterized types fail
 * with IllegalStateException.
 */
package vn.dalriza.retrofit.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

import vn.dalriza.retrofit.dto.NetworkResponse

class CoroutineCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (Call::class.java != getRawType(returnType)) {
            return null
        }

        check(returnType is ParameterizedType) {
            "return type must be parameterized as Call<Response<<Foo>> or Call<Response<out Foo>>"
        }

        // For Call<NetworkResponse<out Foo>> the upper bound is NetworkResponse<Foo>.
        val responseType = getParameterUpperBound(0, returnType)

        if (NetworkResponse::class.java != getRawType(responseType)) {
            return null
        }

        check(responseType is ParameterizedType) {
            "Response must be parameterized as Response<Foo> or Response<out Foo>"
        }

        // Foo itself becomes the type the converter parses.
        val successBodyType = getParameterUpperBound(0, responseType)
        // The Any type argument is not used for conversion, since successBodyType is what the
        // converter receives.
        return CoroutineCallAdapter<Any>(successBodyType)
    }
}
