/*
 * Normalizes phone strings by stripping non-alphanumerics and rewriting country-code prefixes into
 * a leading 0 form, or into an 84 form.
 */
package vn.dalriza.miniappsdk.util

fun String.removeSpecial() = this.replace("[^A-Za-z0-9]".toRegex(), "")

fun String.formatPhoneHead0(): String {
    var phone = this.removeSpecial()
    while (phone.startsWith("00")) {
        phone = phone.replaceFirst("00", "0")
    }
    // For example, "+84 912" becomes "84912", which skips this step, and the next step turns it
    // into "0912".
    if (phone.startsWith("840")) {
        phone = phone.replaceFirst("840", "0")
    }
    if (phone.startsWith("84")) {
        phone = phone.replaceFirst("84", "0")
    }
    if (phone.length >=3 && !phone.startsWith("0")) {
        phone = "0$phone"
    }
    return phone
}

fun String.formatPhoneHead84(): String {
    return this.formatPhoneHead0().replaceFirst("0", "84")
}
