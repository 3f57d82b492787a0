package com.jalrolix.ekyc.utils

import com.google.gson.GsonBuilder
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

class ConverterBuilder {
    var factory: Converter.Factory? = null

    fun build(): Converter.Factory {
        // A factory that has been set wins. Otherwise Gson skips every field without @Expose.
        return factory ?: GsonConverterFactory.create(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create())
    }
}
