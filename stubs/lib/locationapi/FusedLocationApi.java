/*
 * Stand-in for a Play-services location internal without a public name, used only by the
 * app.location.internal copy (play-services-location's internal client, unused by the SDK).
 */
package locationapi;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

public interface FusedLocationApi {

    PendingResult<Status> removeUpdatesByIntent(GoogleApiClient client, PendingIntent callbackIntent);

    PendingResult<Status> requestUpdatesByIntent(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent);

    PendingResult<Status> requestUpdatesForListener(GoogleApiClient client, LocationRequest request, LocationListener listener);

    PendingResult<Status> removeUpdatesForListener(GoogleApiClient client, LocationListener listener);
}
