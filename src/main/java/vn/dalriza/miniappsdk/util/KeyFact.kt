/*
 * Immutable pair of a client public key and a shared secret key.
 */
package vn.dalriza.miniappsdk.util

data class KeyFact(val clientPublicKey: String? = null, val sharedSecretKey: String? = null)
