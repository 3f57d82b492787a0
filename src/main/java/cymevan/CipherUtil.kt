/*
 * Encrypts and decrypts strings with a lazily built AES cipher in CBC mode with PKCS7 padding, and
 * exchanges the results as Base64 text. Each encryption saves the IV it used in shared preferences
 * under one fixed key. Each decryption reads that single IV back, so it always uses the IV saved
 * by the latest encryption. Any exception is printed and turned into an empty string.
 */
@file:JvmName("CipherUtil")

package cymevan

import android.util.Base64
import com.obritec.util.KPreferences

private val cipher by lazy {
    Cipher2.CipherBuilder(CipherType.AES.cipherName, KeyType.AES).apply {
        setBlockMode(BlockMode.CBC)
        setPadding(Padding.PKCS7)
    }.build()
}

fun String.decrypt(): String {
    return decryptInternal(this)
}

private fun saveIv(bytes: ByteArray?) {
    val iv = Base64.encodeToString(bytes, Base64.DEFAULT)
    // The IV is written as is; putString would encrypt it again and recurse
    KPreferences.sharedPreferences?.edit()?.putString("DalriZaCipherIV", iv)?.apply()
}

private fun loadIv(): ByteArray {
    // The IV is read as is; getString would decrypt it again and recurse
    val iv = nullToEmpty(KPreferences.sharedPreferences?.getString("DalriZaCipherIV", ""))
    return if (iv.isNotEmpty()) {
        Base64.decode(iv, Base64.DEFAULT)
    } else {
        iv.toByteArray()
    }
}

private fun decryptInternal(encryptedText: String): String {
    return try {
        val encrypted = Base64.decode(encryptedText, Base64.DEFAULT)
        val plain = cipher.decrypt(encrypted, loadIv())
        // String(bytes) decodes with the platform default charset, which matches the toByteArray
        // call in encryptInternal.
        String(plain.bytes)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun String.encrypt(): String {
    return encryptInternal(this)
}

private fun encryptInternal(plainText: String): String {
    try {
        val bytes = plainText.toByteArray()
        val cipherResult = cipher.encrypt(bytes)
        saveIv(cipherResult.iv)
        return Base64.encodeToString(cipherResult.bytes, Base64.DEFAULT)
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}
