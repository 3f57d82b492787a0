package cymevan

import android.security.keystore.KeyProperties

/** Encryption paddings of the keystore ciphers, under the names the Android keystore uses. */
enum class Padding(val rawValue: String) {
    PKCS7(KeyProperties.ENCRYPTION_PADDING_PKCS7)
}
