/*
 * Turns each fused-location request or removal into an api call object and runs it with
 * GoogleApiClient.execute, which returns a PendingResult<Status>. Intent-based requests use
 * PendingIntentRequestUpdatesCall and RemoveLocationUpdatesCall. Listener-based requests use
 * RequestUpdatesCall and RemoveLocationListenerCall. execute needs a connected client, unlike the
 * enqueue used by SettingsApiImpl.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.Preconditions;
import locationapi.FusedLocationApi;
import com.google.android.gms.location.LocationListener;

/**
 * The implementation of the {@link FusedLocationApi} interface.
 */
public final class FusedLocationApiImpl implements FusedLocationApi {

    @Override
    public final PendingResult<Status> removeUpdatesByIntent(GoogleApiClient googleApiClient, PendingIntent callbackIntent) {
        return googleApiClient.execute(new RemoveLocationUpdatesCall(this, googleApiClient, callbackIntent));
    }

    @Override
    public final PendingResult<Status> requestUpdatesByIntent(GoogleApiClient googleApiClient, LocationRequest request, PendingIntent callbackIntent) {
        return googleApiClient.execute(new PendingIntentRequestUpdatesCall(this, googleApiClient, request, callbackIntent));
    }

    @Override
    public final PendingResult<Status> requestUpdatesForListener(GoogleApiClient googleApiClient, LocationRequest request, LocationListener listener) {
        // Checked on the caller's thread before the call is built, because RequestUpdatesCall
        // wraps the listener in a holder tied to a Looper; a thread without one fails here at once
        // with a NullPointerException.
        Preconditions.checkNotNull(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
        return googleApiClient.execute(new RequestUpdatesCall(this, googleApiClient, request, listener));
    }

    @Override
    public final PendingResult<Status> removeUpdatesForListener(GoogleApiClient googleApiClient, LocationListener listener) {
        return googleApiClient.execute(new RemoveLocationListenerCall(this, googleApiClient, listener));
    }
}
