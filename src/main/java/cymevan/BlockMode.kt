package cymevan

import android.security.keystore.KeyProperties

/** Block modes of the keystore ciphers, under the names the Android keystore uses. */
enum class BlockMode(val rawValue: String) {
    CBC(KeyProperties.BLOCK_MODE_CBC)
}
