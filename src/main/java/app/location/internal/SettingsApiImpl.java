/*
 * Starts a location settings check by enqueueing a CheckSettingsCall with no tag; enqueue lets the
 * call wait for the client to connect, and the PendingResult yields a LocationSettingsResult.
 */
package app.location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.SettingsApi;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public final class SettingsApiImpl implements SettingsApi {

    @Override
    public final PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient apiClient, LocationSettingsRequest settings) {
        return apiClient.enqueue(new CheckSettingsCall(this, apiClient, settings, null));
    }
}
