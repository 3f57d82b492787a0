/*
 * Stand-in for a Play-services location internal (play-services-location keeps it under an
 * obfuscated name) that the app.location.internal copy of the internal location client names in its
 * own package. The copy is unused by the SDK; this only lets it compile and run.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationListener;

/** An api call which removes the location updates of a listener. */
final class RemoveLocationListenerCall extends StatusApiCall {

    private final LocationListener listener;

    RemoveLocationListenerCall(FusedLocationApiImpl fusedLocationApi, GoogleApiClient googleApiClient, LocationListener listener) {
        super(googleApiClient);
        this.listener = listener;
    }

    @Override
    protected void doExecute(Api.Client client) throws RemoteException {
        ((LocationServiceClient) client).removeListenerUpdates(ListenerHolders.createListenerKey(listener, LocationListener.class.getSimpleName()), new ResultHolderCallback(this));
    }
}
