package cymevan

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import vn.dalriza.sdk.network.HeaderInterceptor

object ApiClient {
    private val retrofitCache = HashMap<String, Retrofit>()

    fun getClient(baseUrl: String): Retrofit? {
        return retrofitCache.getOrPut(baseUrl) {
            val logging = un.a_2()
            logging.b(un.a_2.a_3.BODY)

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
                    .addConverterFactory(lo.k_2.a())
                    .addConverterFactory(ko.a_2.b(gson))
                    .build()
            retrofit
        }
    }
}
