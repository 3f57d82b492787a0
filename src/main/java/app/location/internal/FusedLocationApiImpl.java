package app.location.internal;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import api.ApiClient;
import api.PendingApiResult;
import common.Checks;
import locationapi.FusedLocationApi;
import locationapi.LocationUpdateListener;

/**
 * The implementation of the {@link FusedLocationApi} interface.
 */
public final class FusedLocationApiImpl implements FusedLocationApi {

    @Override
    public final PendingApiResult<Status> removeUpdatesByIntent(ApiClient googleApiClient, PendingIntent callbackIntent) {
        // Each call object is built with the same client it is executed on and reports a Status.
        return googleApiClient.execute(new RemoveLocationUpdatesCall(this, googleApiClient, callbackIntent));
    }

    @Override
    public final PendingApiResult<Status> requestUpdatesByIntent(ApiClient googleApiClient, LocationRequest request, PendingIntent callbackIntent) {
        return googleApiClient.execute(new PendingIntentRequestUpdatesCall(this, googleApiClient, request, callbackIntent));
    }

    @Override
    public final PendingApiResult<Status> requestUpdatesForListener(ApiClient googleApiClient, LocationRequest request, LocationUpdateListener listener) {
        // Fails before anything is executed when the calling thread has no prepared Looper.
        Checks.checkNotNull(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
        return googleApiClient.execute(new RequestUpdatesCall(this, googleApiClient, request, listener));
    }

    @Override
    public final PendingApiResult<Status> removeUpdatesForListener(ApiClient googleApiClient, LocationUpdateListener listener) {
        return googleApiClient.execute(new RemoveLocationListenerCall(this, googleApiClient, listener));
    }
}
