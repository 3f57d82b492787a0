package app.peltarix.model;

import java.io.Serializable;

/**
 * Holds the signing key and the encryption key used for requests.
 */
public class SignKeys implements Serializable {
    /**
     * Both keys start null. RequestBuilder checks only the SignKeys object for null, not these
     * fields.
     */
    public String signKey = null;
    public String encryptKey = null;
}
