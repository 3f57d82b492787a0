package app.location.internal;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import locationapi.LocationApis;

/**
 * An api call whose result is a {@link Status} object
 */
abstract class StatusApiCall extends LocationApis.ApiMethod {

    public StatusApiCall(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    /**
     * On failure the Status itself is the result; no wrapper is built.
     */
    @Override
    public Result createFailedResult(Status status) {
        return status;
    }
}
