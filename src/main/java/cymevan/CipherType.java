/*
 * Pairs each supported cipher with a fixed string identifier, which getCipherName returns
 * unchanged.
 */
package cymevan;

enum CipherType {
    RSA ("CIPHER_RSA"),
    AES ("CIPHER_AES")
    ;

    CipherType(String id) {
        cipherId = id;
    }

    public final String getCipherName() {
        return cipherId;
    }

    private final String cipherId;
}
