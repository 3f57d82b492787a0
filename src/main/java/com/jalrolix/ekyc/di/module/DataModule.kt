package com.jalrolix.ekyc.di.module

import com.jalrolix.ekyc.data.DataManager
import com.jalrolix.ekyc.data.IDataManager
import com.jalrolix.ekyc.data.network.api.KycApi
import com.jalrolix.ekyc.data.network.interceptor.KycInterceptor
import com.jalrolix.ekyc.utils.apiBuilder
import com.jalrolix.ekyc.utils.ClientBuilder
import com.jalrolix.ekyc.utils.ConverterBuilder
import com.jalrolix.ekyc.utils.LoggingBuilder
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import viettel.ekyc.nfc.network.GsonObjectNormalizer
import viettel.ekyc.nfc.request.EkycConfig

/** The eKYC REST client: token interceptor, Retrofit service on the configured host, data manager. */
@Module
internal object DataModule {

    @Provides
    @JvmName("provideInterceptor\$ekyc_release")
    internal fun provideInterceptor(config: EkycConfig): KycInterceptor =
        KycInterceptor(config.authToken, config.xRequestId ?: config.requestId, config.isDebug)

    @Provides
    @JvmName("provideKycService\$ekyc_release")
    internal fun provideKycService(config: EkycConfig, interceptor: KycInterceptor): KycApi =
        apiBuilder(KycApi::class.java, BaseUrlConfigurer(config, interceptor))

    @Provides
    @JvmName("provideDataManger\$ekyc_release")
    internal fun provideDataManger(config: EkycConfig, kycApi: KycApi): IDataManager = DataManager(config, kycApi)
}

/**
 * Gson for the request and response bodies. The eKYC models mark their fields with
 * SerializedName only, so no Expose filter here; null objects are normalised as for KycApi.
 */
internal object ConverterFactory : (ConverterBuilder) -> Unit {
    override fun invoke(builder: ConverterBuilder) {
        builder.factory = GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapterFactory(GsonObjectNormalizer()).create()
        )
    }
}

/** Request lines and headers are logged, bodies (images) are not. */
internal object LogLevels : (LoggingBuilder) -> Unit {
    override fun invoke(builder: LoggingBuilder) {
        builder.level = HttpLoggingInterceptor.Level.HEADERS
    }
}
