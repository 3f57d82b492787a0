/*
 * Registers a LocationListener for the updates described by a LocationRequest. The Status of the
 * registration comes back through a ResultHolderCallback that wraps this call.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.LocationListener;

/**
 * An api call which requests location updates for a listener
 */
final class RequestUpdatesCall extends StatusApiCall {

    private final LocationRequest request;
    private final LocationListener listener;

    RequestUpdatesCall(FusedLocationApiImpl fusedLocationApi, GoogleApiClient googleApiClient, LocationRequest locationRequest, LocationListener listener) {
        super(googleApiClient);
        this.request = locationRequest;
        this.listener = listener;
    }

    @Override
    protected final void doExecute(Api.Client client) throws RemoteException {
        LocationServiceClient locationServiceClient = (LocationServiceClient) client;
        ResultHolderCallback callback = new ResultHolderCallback(this);
        // The listener is wrapped in a listener holder tied to a Looper and labelled with the
        // listener class's simple name; FusedLocationApiImpl has already checked that the calling
        // thread has a Looper.
        locationServiceClient.registerListenerUpdates(this.request, com.google.android.gms.common.api.internal.ListenerHolders.createListenerHolder(this.listener, LooperHelper.currentLooper(), LocationListener.class.getSimpleName()), callback);
    }
}
