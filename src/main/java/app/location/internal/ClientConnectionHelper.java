package app.location.internal;

import android.os.IInterface;

/**
 * {@link LocationClient} client connection helper
 */
final class ClientConnectionHelper implements ConnectionHelper {

    private final LocationClient client;

    ClientConnectionHelper(LocationClient client) {
        this.client = client;
    }

    @Override
    public final void ensureConnected() {
        // Delegates the connection check to the client.
        client.checkConnected();
    }

    @Override
    public final IInterface getServiceInterface() {
        // The cast throws ClassCastException if the client's service is not a
        // LocationManagerService.
        return (LocationManagerService) client.getService();
    }
}
