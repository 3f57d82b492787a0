/*
 * Crypto helpers of the mini app key exchange. The server's dh/initiate gives the prime p (hex),
 * the generator g (decimal) and its public key (base64, unsigned big-endian). The client makes its
 * own finite-field Diffie-Hellman pair, derives the shared secret and sends its public key (same
 * encoding) through dh/exchange. The shared key kept by the SDK is the base64 SHA-256 of the
 * secret's unsigned big-endian bytes; ENCRYPT_DATA / DECRYPT_DATA use it as an AES-256-GCM key,
 * with the 12-byte IV before the cipher text, all base64. Every helper returns "" (or a KeyFact
 * with null fields) instead of throwing, since the callers test for empty results.
 */
package vn.dalriza.miniappsdk.util

import android.content.Context
import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val AES_MODE = "AES/GCM/NoPadding"
private const val IV_SIZE = 12
private const val TAG_BITS = 128

private fun BigInteger.toUnsignedBytes(): ByteArray {
    val bytes = toByteArray()
    return if (bytes.size > 1 && bytes[0] == 0.toByte()) bytes.copyOfRange(1, bytes.size) else bytes
}

/**
 * Makes the client key pair for the server's p and g and derives the shared key from the server's
 * public key. Returns the client public key and the shared key, both base64.
 */
fun createPublicKeyAndShareSecret(
    peerPublicKey: String,
    keyExchangeP: String,
    keyExchangeG: String
): KeyFact = try {
    val p = BigInteger(keyExchangeP.removePrefix("0x"), 16)
    val g = BigInteger(keyExchangeG)
    val peer = BigInteger(1, Base64.decode(peerPublicKey, Base64.NO_WRAP))
    val random = SecureRandom()
    var privateKey: BigInteger
    do {
        privateKey = BigInteger(p.bitLength() - 1, random)
    } while (privateKey < BigInteger.TWO)
    val publicKey = g.modPow(privateKey, p)
    val secret = peer.modPow(privateKey, p)
    val sharedKey = MessageDigest.getInstance("SHA-256").digest(secret.toUnsignedBytes())
    KeyFact(
        clientPublicKey = Base64.encodeToString(publicKey.toUnsignedBytes(), Base64.NO_WRAP),
        sharedSecretKey = Base64.encodeToString(sharedKey, Base64.NO_WRAP)
    )
} catch (e: Exception) {
    println(e)
    KeyFact()
}

/** The body of dh/exchange: the client public key of [keyFact]. */
fun exchangeRequestFrom(keyFact: KeyFact): ExchangeRequest = ExchangeRequest(keyFact.clientPublicKey)

/** AES-GCM encrypts [plainText] with the base64 [sharedKey]; base64(iv + cipher text), or "". */
fun encrypt(plainText: String, sharedKey: String): String = try {
    val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance(AES_MODE)
    cipher.init(
        Cipher.ENCRYPT_MODE,
        SecretKeySpec(Base64.decode(sharedKey, Base64.NO_WRAP), "AES"),
        GCMParameterSpec(TAG_BITS, iv)
    )
    Base64.encodeToString(iv + cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
} catch (e: Exception) {
    println(e)
    ""
}

/** Reverses [encrypt]; "" when the text or the key does not fit. */
fun decrypt(encrypted: String, sharedKey: String): String = try {
    val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
    val cipher = Cipher.getInstance(AES_MODE)
    cipher.init(
        Cipher.DECRYPT_MODE,
        SecretKeySpec(Base64.decode(sharedKey, Base64.NO_WRAP), "AES"),
        GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE)
    )
    String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
} catch (e: Exception) {
    println(e)
    ""
}

/**
 * Signs [data] for the mini app page: base64 HMAC-SHA256 keyed with the host app's package name,
 * so the page can tell which host produced the cipher text.
 */
fun createDigitalSignature(context: Context, data: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(context.packageName.toByteArray(Charsets.UTF_8), "HmacSHA256"))
    return Base64.encodeToString(mac.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
}
