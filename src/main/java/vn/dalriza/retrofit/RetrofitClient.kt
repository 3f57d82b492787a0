/*
 * Builds Retrofit instances whose OkHttp client has 60-second call, read and write timeouts, a
 * RequestInterceptor carrying the given Header, and optional curl and body logging. retrofit()
 * sets the base URL, Gson converter and coroutine call adapter; the extension functions derive
 * copies that change only the base URL or rebuild the client around a new Header.
 */
package vn.dalriza.retrofit

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import vn.dalriza.retrofit.adapter.CoroutineCallAdapterFactory
import com.moczul.ok2curl.CurlInterceptor as Ok2CurlInterceptor
import com.moczul.ok2curl.logger.Logger as CurlLogger
import retrofit2.converter.gson.GsonConverterFactory as ConverterFactory

private fun provideLoggingInterceptor(): LoggingInterceptor {
    return LoggingInterceptor().apply {
        level = LoggingInterceptor.Level.BODY
    }
}

private fun provideOkHttpClient(
    authInterceptor: Interceptor,
    loggingInterceptor: LoggingInterceptor
): OkHttpClient {
    return OkHttpClient.Builder()
        .callTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(authInterceptor)
        .apply {
            // Each logger is added only if its tag's log level is enabled on the device when the
            // client is built; later level changes do not affect an existing client.
            if (Log.isLoggable("Ok2Curl", Log.VERBOSE)) {
                addInterceptor(Ok2CurlInterceptor(object : CurlLogger {
                    override fun log(message: String) {
                        Log.v("Ok2Curl", message)
                    }
                }))
            }
            if (Log.isLoggable("OkHttp", Log.DEBUG)) {
                addInterceptor(loggingInterceptor)
            }
        }
        .build()
}

fun retrofit(baseUrl: String, header: Header, isRetry: Boolean = true): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            provideOkHttpClient(
                RequestInterceptor(header, isRetry),
                provideLoggingInterceptor()
            )
        )
        .addConverterFactory(ConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
}

fun Retrofit.withNewBaseUrl(baseUrl: String): Retrofit {
    return newBuilder()
        .baseUrl(baseUrl)
        .build()
}

fun Retrofit.withNewHeader(header: Header): Retrofit {
    return newBuilder().client(
        provideOkHttpClient(
            RequestInterceptor(header, false),
            provideLoggingInterceptor()
        )
    ).build()
}
