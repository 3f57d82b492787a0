/*
 * Configures a ClientBuilder as a function object used by BaseUrlConfigurer, setting logging to
 * LogLevels.INSTANCE and the interceptors to a one-element list.
 */
package com.jalrolix.ekyc.di.module

import com.jalrolix.ekyc.data.network.interceptor.KycInterceptor
import com.jalrolix.ekyc.utils.ClientBuilder

internal class ClientConfigurer constructor(
    private val interceptor: KycInterceptor
) : (@JvmSuppressWildcards ClientBuilder) -> Unit {

    override fun invoke(builder: ClientBuilder) {
        builder.logging(LogLevels)
        builder.setInterceptors(listOf(interceptor))
    }
}
