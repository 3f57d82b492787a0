/*
 * Maps null to an empty string and returns any other value unchanged.
 */
@file:JvmName("StringUtil")

package cymevan

fun nullToEmpty(value: String?): String {
    return if (value == null || value.isEmpty()) {
        ""
    } else {
        value
    }
}
