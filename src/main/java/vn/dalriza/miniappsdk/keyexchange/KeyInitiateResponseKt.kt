/*
 * Parses encoded strings into BigIntegers and returns null for null or empty input.
 */
@file:JvmName("KeyInitiateResponseKt")

package vn.dalriza.miniappsdk.keyexchange

import java.math.BigInteger
import java.util.Base64

internal fun String?.toBigIntFromEncodedBase64(): BigInteger? {
  if (this.isNullOrEmpty()) return null

  val decodedBytes = Base64.getDecoder().decode(this)
  // Signum 1 reads the bytes as an unsigned big-endian magnitude, so the result is never negative.
  return BigInteger(1, decodedBytes)
}

internal fun String?.toBigIntFromHex(): BigInteger? {
  if (this.isNullOrEmpty()) return null

  return BigInteger(this, 16)
}
