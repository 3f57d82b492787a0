/*
 * Builds one Retrofit instance per base URL and keeps it in an in-memory map, so later calls with
 * the same URL reuse its OkHttp client, interceptors, call adapter and converters.
 */
package cymevan

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import vn.dalriza.sdk.network.HeaderInterceptor

object ApiClient {
    /**
     * Keyed by the exact base URL string; nothing in this object removes entries, so each distinct
     * URL keeps its client for the object's lifetime.
     */
    private val retrofitCache = HashMap<String, Retrofit>()

    fun getClient(baseUrl: String): Retrofit? {
        // getOrPut runs the builder block only when no client is cached for this URL yet.
        return retrofitCache.getOrPut(baseUrl) {
            val logging = okhttp3.logging.HttpLoggingInterceptor()
            logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE)

            val httpClient = OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(HeaderInterceptor())
                    .addNetworkInterceptor(logging)
                    .build()

            val gson: Gson = GsonBuilder().setLenient().create()

            val retrofit = Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(BaseCallAdapterFactory())
                    .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .build()
            retrofit
        }
    }
}
