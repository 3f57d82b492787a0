/*
 * Stand-in for a Play-services location internal without a public name, used only by the
 * app.location.internal copy (play-services-location's internal client, unused by the SDK).
 */
package locationapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.LocationServices;

public final class LocationApis {

    /** A call on the location service client, run by GoogleApiClient.execute/enqueue. */
    public abstract static class ApiMethod<R extends Result> extends BaseImplementation.ApiMethodImpl<R, Api.Client> {

        public ApiMethod(GoogleApiClient client) {
            super(LocationServices.API, client);
        }

        @Override
        protected abstract void doExecute(Api.Client client) throws RemoteException;
    }
}
