package cymevan

import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * A cipher whose key lives in a keystore under an alias. The key is made on first use, with the
 * block mode and padding the cipher is built for. encrypt returns the cipher text with the IV the
 * cipher chose (iv); decrypt takes that IV back.
 */
abstract class KeystoreCipher(private val alias: String,
                              private val blockMode: BlockMode,
                              private val encryptionPadding: Padding) {

    abstract fun loadKeyStore(): KeyStore

    abstract fun createCipher(blockMode: BlockMode, encryptionPadding: Padding): Cipher

    abstract fun generateKey(alias: String, blockMode: BlockMode, encryptionPadding: Padding)

    abstract fun getSecretKey(keyStore: KeyStore, alias: String): Key

    abstract fun recoverSecretKey(keyStore: KeyStore, alias: String): Key

    private val keyStore: KeyStore by lazy { loadKeyStore().apply { load(null) } }

    private fun ensureKey() {
        if (!keyStore.containsAlias(alias)) {
            generateKey(alias, blockMode, encryptionPadding)
        }
    }

    fun encrypt(bytes: ByteArray): BytePair {
        ensureKey()
        val cipher = createCipher(blockMode, encryptionPadding)
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(keyStore, alias))
        return BytePair(cipher.doFinal(bytes), cipher.iv)
    }

    fun decrypt(bytes: ByteArray, iv: ByteArray?): ByteBox {
        ensureKey()
        val cipher = createCipher(blockMode, encryptionPadding)
        cipher.init(Cipher.DECRYPT_MODE, recoverSecretKey(keyStore, alias), IvParameterSpec(iv))
        return ByteBox(cipher.doFinal(bytes), iv)
    }
}
