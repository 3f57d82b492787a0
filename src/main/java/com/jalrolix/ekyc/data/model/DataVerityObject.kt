package com.jalrolix.ekyc.data.model

/**
 * With raw defaulting to null, the class can be built with no arguments.
 */
data class DataVerityObject(val raw: Raw? = null)
