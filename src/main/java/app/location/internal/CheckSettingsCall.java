/*
 * Carries a LocationSettingsRequest and an optional tag to a connected location client. When the
 * GoogleApiClient runs the call, doExecute casts the client to LocationServiceClient and hands it
 * the request and tag, together with this call, which receives the outcome. A failure before that
 * point produces a LocationSettingsResult with no settings states.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import locationapi.LocationApis;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * An api call which checks the settings and returns them as {@link LocationSettingsResult}
 */
final class CheckSettingsCall extends LocationApis.ApiMethod {

    private final LocationSettingsRequest request;
    private final String tag;

    CheckSettingsCall(SettingsApiImpl settingsApi, GoogleApiClient googleApiClient, LocationSettingsRequest locationSettingsRequest, String tag) {
        super(googleApiClient);
        this.request = locationSettingsRequest;
        this.tag = tag;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Failures are wrapped in a LocationSettingsResult so callers always receive that type.
        return new LocationSettingsResult(status, null);
    }

    @Override
    protected final void doExecute(Api.Client client) throws RemoteException {
        LocationServiceClient locationServiceClient = (LocationServiceClient) client;
        // The call itself goes along as the receiver of the answer; the tag is null when the call
        // was started by SettingsApiImpl.
        locationServiceClient.requestSettingsCheck(this.request, this, this.tag);
    }
}
