/*
 * Builds an OkHttpClient from an interceptor list and a logging setup, with 60-second connect,
 * read and write timeouts. Call logging and setInterceptors before build; each build makes a new
 * client from the current settings.
 */
package com.jalrolix.ekyc.utils

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** The OkHttp client of ApiBuilder: its interceptors, then the logging interceptor. */
class ClientBuilder {
    private val loggingBuilder = LoggingBuilder()
    private var interceptors: List<Interceptor> = emptyList()

    fun logging(block: LoggingBuilder.() -> Unit) {
        loggingBuilder.run(block)
    }

    fun setInterceptors(interceptors: List<Interceptor>) {
        // This replaces any earlier list rather than adding to it.
        this.interceptors = interceptors
    }

    fun build(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .apply { interceptors.forEach { addInterceptor(it) } }
        .addInterceptor(loggingBuilder.build())
        .build()
}
