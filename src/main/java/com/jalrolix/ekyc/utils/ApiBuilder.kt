/*
 * Builds a Retrofit service implementation through a DSL: apiBuilder creates an ApiBuilder, runs
 * the caller's block to set baseUrl and configure the client and converter builders, then build
 * combines that state into the proxy.
 */
package com.jalrolix.ekyc.utils

import retrofit2.Retrofit

/**
 * Usage:
 * apiBuilder(MyApi::class.java) {
 *     baseUrl = "https://api.example/"
 *     client {
 *         ...
 *     }
 *     converter {
 *         ...
 *     }
 * }
 */
class ApiBuilder<T>(api: Class<T>) {
    private val apiClass = api
    private val converterBuilder = ConverterBuilder()
    private val clientBuilder = ClientBuilder()

    var baseUrl = ""

    /**
     * Reads baseUrl and both builders only at call time, so all configuration must happen first.
     */
    fun build(): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(clientBuilder.build())
            .addConverterFactory(converterBuilder.build())
            .build().create(apiClass)
    }

    /**
     * Runs on the same ClientBuilder each time, so repeated client blocks accumulate settings.
     */
    fun client(block: ClientBuilder.() -> Unit) {
        clientBuilder.run(block)
    }

    fun converter(block: ConverterBuilder.() -> Unit) {
        converterBuilder.run(block)
    }
}

fun <T> apiBuilder(api: Class<T>, block: ApiBuilder<T>.() -> Unit): T {
    val builder = ApiBuilder(api)
    builder.run(block)
    return builder.build()
}
