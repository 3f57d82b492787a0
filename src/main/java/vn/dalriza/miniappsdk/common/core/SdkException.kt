/*
 * Defines the SDK's exception type; its secondary constructors pass a null cause or code, or wrap
 * another exception with a readable message.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.NetworkOnMainThreadException

open class SdkException(
    message: String,
    cause: Throwable?,
    code: String?,
) : Exception(message, cause) {

    constructor(e: Exception) : this(e.exceptionMessage(), e)

    constructor(message: String) : this(message, null, null)

    constructor(message: String, cause: Throwable?) : this(message, cause, null)

    constructor(message: String, code: String?) : this(message, null, code)
}

/**
 * Gives a fixed hint for NetworkOnMainThreadException and otherwise prefixes the message, so a
 * null message reads "Found some problem, null".
 */
private fun Exception.exceptionMessage(): String {
    return when (this) {
        is NetworkOnMainThreadException -> "Network requests must not be performed on the main thread. Use Dispatchers.IO or Dispatchers.Default for MiniApp suspending functions."
        else -> "Found some problem, ${message}"
    }
}
