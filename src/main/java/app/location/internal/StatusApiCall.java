package app.location.internal;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.ApiResult;
import locationapi.LocationApis;

/**
 * An api call whose result is a {@link Status} object
 */
abstract class StatusApiCall extends LocationApis.ApiMethod {

    public StatusApiCall(ApiClient googleApiClient) {
        super(googleApiClient);
    }

    /**
     * On failure the Status itself is the result; no wrapper is built.
     */
    @Override
    public ApiResult createFailedResult(Status status) {
        return status;
    }
}
