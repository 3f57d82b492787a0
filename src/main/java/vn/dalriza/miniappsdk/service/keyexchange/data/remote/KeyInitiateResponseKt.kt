/*
 * Parses nullable strings into BigInteger, returning null for null or empty input instead of
 * throwing.
 */
@file:JvmName("KeyInitiateResponseKt")

package vn.dalriza.miniappsdk.service.keyexchange.data.remote

import java.math.BigInteger
import java.util.Base64

fun String?.toBigIntFromHex(): BigInteger? {
    // Radix 16, so "ff" gives 255; non-hex text throws NumberFormatException.
    return if (isNullOrEmpty()) null
    else BigInteger(this, 16)
}

fun String?.toBigIntFromEncodedBase64(): BigInteger? {
    return if (isNullOrEmpty()) null
    else BigInteger(1,Base64.getDecoder().decode(this))
}
