/*
 * Configures an ApiBuilder as a function object: it picks the base URL and installs a
 * ClientConfigurer, which wraps the shared interceptor, along with the converter factory.
 */
package com.jalrolix.ekyc.di.module

import viettel.ekyc.nfc.request.EkycConfig
import com.jalrolix.ekyc.data.network.interceptor.KycInterceptor
import com.jalrolix.ekyc.utils.ApiBuilder

internal class BaseUrlConfigurer constructor(
    private val config: EkycConfig,
    private val interceptor: KycInterceptor
) : (@JvmSuppressWildcards ApiBuilder<*>) -> Unit {

    override fun invoke(builder: ApiBuilder<*>) {
        // A null, empty or whitespace-only proxy URL falls back to the built-in default; any other
        // value is used unchanged.
        val url = config.proxyUrl.let {
            if (it.isNullOrBlank()) System.getProperty("jalrolix.ekyc.baseUrl", "https://pdpd.viettelai.vn") else config.proxyUrl
        }
        builder.apply {
            baseUrl = url!!
            client(ClientConfigurer(interceptor))
            converter(ConverterFactory)
        }
    }
}
