/*
 * Stand-in for a Play-services location internal (play-services-location keeps it under an
 * obfuscated name) that the app.location.internal copy of the internal location client names in its
 * own package. The copy is unused by the SDK; this only lets it compile and run.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

/** An api call which requests location updates delivered to a PendingIntent. */
final class PendingIntentRequestUpdatesCall extends StatusApiCall {

    private final LocationRequest request;
    private final PendingIntent callbackIntent;

    PendingIntentRequestUpdatesCall(FusedLocationApiImpl fusedLocationApi, GoogleApiClient googleApiClient, LocationRequest request, PendingIntent callbackIntent) {
        super(googleApiClient);
        this.request = request;
        this.callbackIntent = callbackIntent;
    }

    @Override
    protected void doExecute(Api.Client client) throws RemoteException {
        ((LocationServiceClient) client).requestPendingIntentUpdates(request, callbackIntent, new ResultHolderCallback(this));
    }
}
