/*
 * Builds the HTTP clients for the eKYC network layer in two ways: Retrofit instances over a
 * locally configured OkHttp client, and API services built on VDONetworkService.
 * provideOkHttpClient combines the default trust managers, 60-second timeouts, the request
 * interceptor and a body-level logger. retrofit and withNewHeader each build a fresh client
 * through it. withNewBaseUrl keeps the client it already has. The two provide*Service functions
 * set the same four headers, status handler and logging, and differ only in where the token comes
 * from.
 */
package vn.com.jalrolix.vds.ekycservice.network

import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import vn.com.jalrolix.vds.ekycservice.network.adapter.CoroutineCallAdapterFactory
import vn.dalriza.network2.config.VDONetworkConfig
import vn.dalriza.network2.model.VDORequestHeader
import vn.dalriza.network2.service.VDONetworkService
import vn.dalriza.network2.tokenprovider.VDOTokenProvider

/**
 * Application interceptors run in the order they are added, so the logger sees each request after
 * authInterceptor has changed it.
 */
private fun provideOkHttpClient(
    authInterceptor: Interceptor,
    loggingInterceptor: HttpLoggingInterceptor
): OkHttpClient {
    // The cast of trustManagers[0] to X509TrustManager below assumes the first default trust
    // manager is X509. Any other type throws ClassCastException when the client is built.
    val trustManagers = getTrustManager()
    val sslContext = SSLContext.getInstance("SSL").apply {
        // Null key managers means no client certificate is presented. The same trust managers go
        // to OkHttp below, so the socket factory and the trust manager OkHttp checks against
        // agree.
        init(null, trustManagers, SecureRandom())
    }
    val sslSocketFactory = sslContext.socketFactory
    // callTimeout bounds the whole call from start to finish. readTimeout and writeTimeout bound
    // each single socket operation.
    return OkHttpClient.Builder()
        .apply {
            sslSocketFactory(
                sslSocketFactory,
                trustManagers[0] as X509TrustManager
            )
        }
        .callTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()
}

/**
 * BASIC level logs request and response lines only, without headers or bodies.
 */
private fun provideLoggingInterceptor(): HttpLoggingInterceptor {
    return HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }
}

// Platform default trust managers, backed by the system certificate store
private fun getTrustManager(): Array<TrustManager> {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    return factory.trustManagers
}

/**
 * Every call creates a new OkHttpClient, so separate Retrofit instances do not share a connection
 * pool. isRetry is handed only to RequestInterceptor.
 */
fun retrofit(baseUrl: String, header: Header, isRetry: Boolean = true): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            provideOkHttpClient(
                RequestInterceptor(header, isRetry),
                provideLoggingInterceptor()
            )
        )
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
}

/**
 * Base URL, converter and call adapter carry over through newBuilder, but the client is replaced.
 * isRetry is not passed, so RequestInterceptor's own default applies rather than the value the
 * original instance used.
 */
fun Retrofit.withNewHeader(header: Header): Retrofit {
    return this.newBuilder()
        .client(
            provideOkHttpClient(
                authInterceptor = RequestInterceptor(header = header),
                loggingInterceptor = provideLoggingInterceptor()
            )
        )
        .build()
}

/**
 * The existing client is kept, so the same header and interceptor apply to the new base URL.
 */
fun Retrofit.withNewBaseUrl(baseUrl: String): Retrofit {
    return this.newBuilder()
        .baseUrl(baseUrl)
        .build()
}

fun provideEkycService(
    baseUrl: String,
    header: Header,
    isRetry: Boolean = true,
): EkycApiService {
    // provideToken reads header.accessToken each time it is called rather than capturing it at
    // build time. The four header values, however, are read once here.
    val service = VDONetworkService.Builder()
        .withSdkConfig(
            VDONetworkConfig.SdkConfig(
                isRetry = isRetry
            )
        )
        .setBaseUrl(baseUrl)
        .addHeader(VDORequestHeader("Product", header.productName))
        .addHeader(VDORequestHeader("Channel", header.channel))
        .addHeader(VDORequestHeader("app-version",  header.appVersion))
        .addHeader(VDORequestHeader("imei", header.imei))
        .addAuthInterceptor(
            object : VDOTokenProvider {
                override fun provideToken(): String? {
                    return header.accessToken
                }
            }
        )
        .addStatusHandler(EkycStatusCodeHandler())
        .needToCheckStatus(true)
        .enableHttpLog()
        .build()

    return EkycServiceImpl(service)
}

/**
 * Matches provideEkycService except the token comes from authToken, which is fixed when the
 * service is built. It may be null, and header.accessToken is ignored.
 */
fun provideVDOAdjustTrackingApiService(
    baseUrl: String,
    header: Header,
    isRetry: Boolean = true,
    authToken: String?
): VDOAdjustTrackingApiService {
    val service = VDONetworkService.Builder()
        .withSdkConfig(
            VDONetworkConfig.SdkConfig(
                isRetry = isRetry
            )
        )
        .setBaseUrl(baseUrl)
        .addHeader(VDORequestHeader("Product", header.productName))
        .addHeader(VDORequestHeader("Channel", header.channel))
        .addHeader(VDORequestHeader("app-version",  header.appVersion))
        .addHeader(VDORequestHeader("imei", header.imei))
        .addAuthInterceptor(
            object : VDOTokenProvider {
                override fun provideToken(): String? {
                    return authToken
                }
            }
        )
        .addStatusHandler(EkycStatusCodeHandler())
        .needToCheckStatus(true)
        .enableHttpLog()
        .build()

    return AdjustTrackingApiServiceImpl(service)
}
