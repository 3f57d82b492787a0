/*
 * Builds a Retrofit client for EtcLinkApiMM and offers two queries keyed by msisdn. The
 * four-argument constructor wires an OkHttp client that adds request headers through
 * RequestInterceptorMM, logs traffic, and parses JSON leniently with Gson. Both query methods
 * append the msisdn to a fixed relative path and call getETCSocketMM. Each returns a
 * ResponseMoneyETC Observable that sends nothing until it is subscribed.
 */
package vn.dalriza.sdk.etc.apiv2

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import vn.dalriza.sdk.etc.model.response.ResponseMoneyETC
import vn.dalriza.sdk.network.RetrofitClient
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

@Keep
class GetApiMM {
    var retrofit: Retrofit? = null
    private lateinit var etcLinkAPI: EtcLinkApiMM
    private val LINK_SOURCES_QUERY = "etc/link/public/v3/sources/query?msisdn="
    private val GET_BALANCE_OCS = "etc/spi/public/v1/ocs/balance/"
    var client = OkHttpClient()


    fun getBalanceOcs(orderId: String, msisdn: String): Observable<ResponseMoneyETC> {
        return this.etcLinkAPI.getETCSocketMM(GET_BALANCE_OCS + msisdn)
    }

    fun getSourceMoney(orderId: String, msisdn: String): Observable<ResponseMoneyETC> {
        return this.etcLinkAPI.getETCSocketMM(LINK_SOURCES_QUERY + msisdn)
    }

    /**
     * Leaves etcLinkAPI unset, so getBalanceOcs and getSourceMoney may only be called on instances
     * made with the other constructor.
     */
    constructor() {

    }

    constructor(
        baseURL: String,
        clientId: String,
        clientSecret: String,
        orderId: String
    ) {
        val interceptor: RequestInterceptorMM =
            RequestInterceptorMM(clientId, clientSecret, orderId)

        val gson = GsonBuilder()
            .setLenient()
            .create()
        if (retrofit == null) {
                // The header interceptor is added before the logging one, so logged requests
                // already carry the added headers.
                client = OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(RetrofitClient.provideLoggingInterceptor())
                .build()
            retrofit = Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
        }
        this.etcLinkAPI = this.retrofit!!.create(EtcLinkApiMM::class.java)
    }
}
