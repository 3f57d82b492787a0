package app.location.internal;

import api.ApiClient;
import api.PendingApiResult;
import locationapi.SettingsApi;
import locationapi.SettingsRequest;
import locationapi.SettingsResult;

public final class SettingsApiImpl implements SettingsApi {

    @Override
    public final PendingApiResult<SettingsResult> checkLocationSettings(ApiClient apiClient, SettingsRequest settings) {
        // Passes a null tag and goes through enqueue, whereas FusedLocationApiImpl uses execute.
        return apiClient.enqueue(new CheckSettingsCall(this, apiClient, settings, null));
    }
}
