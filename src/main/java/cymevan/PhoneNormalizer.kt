/*
 * Converts phone strings to a local form that starts with 0, or to an international form that
 * starts with 84.
 */
@file:JvmName("PhoneNormalizer")

package cymevan

fun String.normalize(): String {
    var phone = stripSymbols()
    while (phone.startsWith("00")) {
        phone = phone.replaceFirst("00", "")
    }
    // Example: "+84 0912" strips to "840912" and becomes "0912", so the 84 check below no longer
    // matches.
    if (phone.startsWith("840")) {
        phone = phone.replaceFirst("840", "0")
    }
    if (phone.startsWith("84")) {
        phone = phone.replaceFirst("84", "0")
    }
    if (phone.length >= 3 && !phone.startsWith("0")) {
        phone = "0$phone"
    }
    return phone
}

fun String.toInternational(): String {
    return normalize().replaceFirst("0", "84")
}


fun String.stripSymbols(): String {
    return this.replace("[^A-Za-z0-9]".toRegex(), "")
}
