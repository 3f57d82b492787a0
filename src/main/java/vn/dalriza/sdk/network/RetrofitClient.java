/*
 * Builds the networking stack lazily and caches each piece in a static field. provideOkHttpClient
 * wraps the given header and logging interceptors with 60-second timeouts. provideRetrofit binds
 * that client to the base URL chosen by build variant, and provideAuthenticationApi creates the
 * API from that Retrofit. Each provider keeps the first instance it builds, so later calls return
 * it and ignore their arguments. provideNewRetrofit skips the cache and builds a fresh Retrofit
 * every time.
 */
package vn.dalriza.sdk.network;

import androidx.annotation.Keep;

import java.util.concurrent.TimeUnit;


import app.retrofit.converter.PrimitiveConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.blankj.utilcode.util.StringUtils;

import vn.dalriza.sdk.NativeCall;
import vn.dalriza.sdk.network.api.AuthenticationApi;
import vn.dalriza.sdk.CymeVanConfig;

import cymevan.BaseCallAdapterFactory;

@Keep
public class RetrofitClient {
    private static Retrofit mRetrofit;
    private static OkHttpClient mOkHttpClient;
    private static HttpLoggingInterceptor mHttpLoggingInterceptor;
    private static AuthenticationApi mAuthenticationApi;
    private static HeaderInterceptor mAuthInterceptor;

    /**
     * Maps the build variant to a URL from NativeCall. BETA, UAT and PRODUCT each have their own
     * getter, and any other non-empty value falls through to staging. An empty variant leaves the
     * result as an empty string.
     */
    public static String getBaseUrl() {
        String baseUrl = "";
        String buildVariant = CymeVanConfig.INSTANCE.getBuildVariant();
        if (!StringUtils.isEmpty(buildVariant)) {
            // Comparisons are case-sensitive, so a variant of "beta" gets the staging URL.
            if (buildVariant.equals("BETA")) {
                baseUrl = NativeCall.getBaseUrlCdcnBeta();
            } else if (buildVariant.equals("UAT")) {
                baseUrl = NativeCall.getBaseUrlCdcnUat();
            } else if (buildVariant.equals("PRODUCT")) {
                baseUrl = NativeCall.getBaseUrlCdcnProduct();
            } else {
                // STAGING and any unrecognised variant use the staging url
                baseUrl = NativeCall.getBaseUrlCdcnStaging();
            }
        }
        return baseUrl;
    }

    /**
     * Cached after the first call, so a later call with a different Retrofit still returns the API
     * built from the first one.
     */
    public static AuthenticationApi provideAuthenticationApi(Retrofit retrofit) {
        if (mAuthenticationApi == null) {
            mAuthenticationApi = retrofit.create(AuthenticationApi.class);
        }
        return mAuthenticationApi;
    }

    /**
     * HEADERS level logs request and response lines with their headers but no bodies.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor() {
        if (mHttpLoggingInterceptor == null) {
            mHttpLoggingInterceptor = new HttpLoggingInterceptor();
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            // keep the bearer token out of the logs
            mHttpLoggingInterceptor.redactHeader("Authorization");
        }
        return mHttpLoggingInterceptor;
    }

    public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        if (mRetrofit == null) {
            // getBaseUrl is read only when this instance is first built, so a build variant
            // changed afterwards does not affect the cached Retrofit. PrimitiveConverterFactory is
            // added before Gson, so Retrofit asks it first, and Gson handles only the types it
            // declines.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(okHttpClient)
                    .addCallAdapterFactory(new BaseCallAdapterFactory())
                    .addConverterFactory(PrimitiveConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Applies the same setup as provideRetrofit without caching. It calls getBaseUrl again on each
     * call, so it follows the current build variant.
     */
    public static Retrofit provideNewRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(new BaseCallAdapterFactory())
                .addConverterFactory(PrimitiveConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Interceptors run in the order they are added. The header interceptor runs first, so the
     * logger sees the added headers with Authorization redacted, and logs each retry attempt
     * separately.
     */
    public static OkHttpClient provideOkHttpClient(HeaderInterceptor authInterceptor, HttpLoggingInterceptor loggingInterceptor) {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(authInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build();
            // Records the interceptor used by the cached client. It is set only on the first
            // build, alongside mOkHttpClient.
            mAuthInterceptor = authInterceptor;
        }

        return mOkHttpClient;
    }
}
