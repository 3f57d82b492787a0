/*
 * Null-handling helpers: converter runs a parse block only for non-empty input and turns
 * exceptions into null, while the norm overloads substitute a default for null.
 */
package viettel.ekyc.nfc.network

internal inline fun <T> converter(source: String?, block: () -> T) : T? {
    return try {
        if (source.isNullOrEmpty()) null
        else block()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

internal fun String?.nonEmptyOrNull() : String? {
    return if (this.isNullOrEmpty()) null else this
}

internal inline fun <T> norm(value : T?, factory : () -> T) : T {
    return value ?: factory()
}

internal fun <T> norm(value : List<T>?) : List<T> {
    return value ?: emptyList()
}

internal fun <T> norm(value : T?, defaultValue : T) : T {
    return value ?: defaultValue
}
