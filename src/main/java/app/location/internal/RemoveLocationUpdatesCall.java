package app.location.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import api.ApiClient;
import api.ApiDefinition;

/**
 * An api call which removes location updates
 */
final class RemoveLocationUpdatesCall extends StatusApiCall {

    private final PendingIntent callbackIntent;

    /**
     * fusedLocationApi is not kept.
     */
    RemoveLocationUpdatesCall(FusedLocationApiImpl fusedLocationApi, ApiClient googleApiClient, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.callbackIntent = pendingIntent;
    }

    @Override
    protected final void doExecute(ApiDefinition.Client client) throws RemoteException {
        LocationServiceClient locationServiceClient = (LocationServiceClient) client;
        // The call itself is the ResultHolder, so the service's status reply becomes this call's
        // result.
        ResultHolderCallback callback = new ResultHolderCallback(this);
        locationServiceClient.removePendingIntentUpdates(callbackIntent, callback);
    }
}
