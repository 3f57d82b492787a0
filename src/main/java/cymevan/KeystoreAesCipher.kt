/*
 * Supplies the AES parts of a KeystoreCipher whose keys are kept in the Android Keystore. It opens
 * that key store and builds a Cipher from an algorithm/mode/padding transformation. It can also
 * generate a key under an alias and read that key back. The key is generated for both encryption
 * and decryption and is restricted to a single block mode and a single padding.
 */
package cymevan

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

@TargetApi(Build.VERSION_CODES.M)
class KeystoreAesCipher(alias: String, blockMode: BlockMode,
             encryptionPadding: Padding
) : KeystoreCipher(alias, blockMode, encryptionPadding) {
    override fun loadKeyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore")

    /**
     * If the block mode's raw value were CBC and the padding's were PKCS7Padding, the
     * transformation would be "AES/CBC/PKCS7Padding".
     */
    override fun createCipher(blockMode: BlockMode,
                              encryptionPadding: Padding): Cipher =
            Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                               blockMode.rawValue + "/" +
                               encryptionPadding.rawValue)

    override fun generateKey(alias: String,
                             blockMode: BlockMode,
                             encryptionPadding: Padding) {

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore")

        // The Keystore allows the key only with this block mode and padding, so the cipher used
        // with it must be built with the same pair.
        val parameterSpec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).run {
            setBlockModes(blockMode.rawValue)
            setEncryptionPaddings(encryptionPadding.rawValue)
            build()
        }

        keyGenerator.init(parameterSpec)
        // The key is stored in the Keystore under the alias, so the returned key object is not
        // kept.
        keyGenerator.generateKey()
    }

    override fun getSecretKey(keyStore: KeyStore, alias: String): Key =
            (keyStore.getKey(alias, null) as SecretKey)

    override fun recoverSecretKey(keyStore: KeyStore, alias: String): Key =
            (keyStore.getKey(alias, null) as SecretKey)
}
