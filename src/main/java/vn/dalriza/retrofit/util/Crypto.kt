/*
 * RSA encryption of short texts (session ids) with the server's public key, given as Base64 of its
 * X.509 encoding. The text is encrypted in blocks that fit the key (PKCS#1 v1.5 padding) and the
 * joined blocks are returned as Base64, URL-safe when asked.
 */
package vn.dalriza.retrofit.util

import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

object Crypto {
    fun encrypt(text: String, publicKey: String, urlSafe: Boolean): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))) as RSAPublicKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        val block = key.modulus.bitLength() / 8 - 11
        val data = text.toByteArray(Charsets.UTF_8)
        val out = ByteArrayOutputStream()
        for (start in data.indices step block) {
            out.write(cipher.doFinal(data, start, minOf(block, data.size - start)))
        }
        val encoder = if (urlSafe) Base64.getUrlEncoder() else Base64.getEncoder()
        return encoder.encodeToString(out.toByteArray())
    }
}
