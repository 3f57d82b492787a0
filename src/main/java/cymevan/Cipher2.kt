package cymevan

/**
 * Encrypts and decrypts with a keystore key. Built by CipherBuilder from the key alias, the key
 * type and the block mode and padding set on the builder.
 */
class Cipher2 private constructor(private val cipher: KeystoreCipher) {

    fun encrypt(bytes: ByteArray): BytePair = cipher.encrypt(bytes)

    fun decrypt(bytes: ByteArray, iv: ByteArray?): ByteBox = cipher.decrypt(bytes, iv)

    class CipherBuilder(private val alias: String, private val keyType: KeyType) {
        private var blockMode = BlockMode.CBC
        private var padding = Padding.PKCS7

        fun setBlockMode(blockMode: BlockMode) {
            this.blockMode = blockMode
        }

        fun setPadding(padding: Padding) {
            this.padding = padding
        }

        fun build(): Cipher2 = Cipher2(
            when (keyType) {
                KeyType.AES -> KeystoreAesCipher(alias, blockMode, padding)
            }
        )
    }
}
