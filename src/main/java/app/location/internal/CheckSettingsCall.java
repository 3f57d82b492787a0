package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.ApiDefinition;
import api.ApiResult;
import locationapi.LocationApis;
import locationapi.SettingsRequest;
import locationapi.SettingsResult;

/**
 * An api call which checks the settings and returns them as {@link SettingsResult}
 */
final class CheckSettingsCall extends LocationApis.ApiMethod {

    private final SettingsRequest request;
    private final String tag;

    /**
     * settingsApi is not kept.
     */
    CheckSettingsCall(SettingsApiImpl settingsApi, ApiClient googleApiClient, SettingsRequest locationSettingsRequest, String tag) {
        super(googleApiClient);
        this.request = locationSettingsRequest;
        this.tag = null;
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        // Failures are wrapped in a SettingsResult so callers always receive that type.
        return new SettingsResult(status);
    }

    @Override
    protected final void doExecute(ApiDefinition.Client client) throws RemoteException {
        LocationServiceClient locationServiceClient = (LocationServiceClient) client;
        // The call itself is passed as the callback, so the service's answer comes back to this
        // object.
        locationServiceClient.requestSettingsCheck(this.request, this, this.tag);
    }
}
