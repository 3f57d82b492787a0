/*
 * Turns a chosen log level into an OkHttp logging interceptor that uses that level.
 */
package com.jalrolix.ekyc.utils

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class LoggingBuilder {
    var level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE

    fun build(): Interceptor = HttpLoggingInterceptor().apply {
        // Inside apply, plain level means the interceptor's own property, so the qualified this
        // reads the builder's.
        level = this@LoggingBuilder.level
    }
}
