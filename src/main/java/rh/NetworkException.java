package rh;

import java.io.IOException;

/**
 * The payment web service could not be reached (no connection, connection refused or dropped);
 * WebService handles it like a timeout.
 */
public class NetworkException extends IOException {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
