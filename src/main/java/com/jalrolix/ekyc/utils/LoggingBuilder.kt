package com.jalrolix.ekyc.utils

import okhttp3.Interceptor
import un.a_2

class LoggingBuilder {
    var level: a_2.a_3 = a_2.a_3.NONE

    /**
     * Each call returns a new interceptor with the level set at that moment.
     */
    fun build(): Interceptor = a_2().apply {
        b(level)
    }
}
