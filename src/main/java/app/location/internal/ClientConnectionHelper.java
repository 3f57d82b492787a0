/*
 * Gives a connection check and the bound service interface of one LocationClient; ensureConnected
 * throws IllegalStateException when that client is not connected, so it comes before
 * getServiceInterface.
 */
package app.location.internal;

import android.os.DeadObjectException;
import android.os.IInterface;

import com.google.android.gms.common.internal.Preconditions;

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
        Preconditions.checkState(client.isConnected(), "Not connected. Call connect() and wait for onConnected() to be called.");
    }

    @Override
    public final IInterface getServiceInterface() throws DeadObjectException {
        // The cast holds because LocationClient.createServiceInterface builds the interface as a
        // LocationManagerService.
        return (LocationManagerService) client.getService();
    }
}
