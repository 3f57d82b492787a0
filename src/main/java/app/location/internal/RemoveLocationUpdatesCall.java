/*
 * When run, it asks the LocationServiceClient to stop updates sent to the given PendingIntent. It
 * passes a ResultHolderCallback wrapping this call, so the StatusResult that comes back sets this
 * call's Status. A failure before that point becomes the bare Status given by StatusApiCall.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;

/**
 * An api call which removes location updates
 */
final class RemoveLocationUpdatesCall extends StatusApiCall {

    private final PendingIntent callbackIntent;

    RemoveLocationUpdatesCall(FusedLocationApiImpl fusedLocationApi, GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.callbackIntent = pendingIntent;
    }

    @Override
    protected final void doExecute(Api.Client client) throws RemoteException {
        LocationServiceClient locationServiceClient = (LocationServiceClient) client;
        ResultHolderCallback callback = new ResultHolderCallback(this);
        locationServiceClient.removePendingIntentUpdates(callbackIntent, callback);
    }
}
