package cymevan

/** The kind of key a Cipher2 is built on; it picks the keystore cipher. */
enum class KeyType {
    AES
}
