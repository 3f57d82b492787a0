/*
 * GmsClient that binds to the location manager service through the start action and descriptor
 * given here, passing the client name in the service-request extras. When the binder arrives,
 * createServiceInterface wraps it as a LocationManagerService. That object is local if the binder
 * is in this process and a proxy otherwise. ClientConnectionHelper uses this client to check the
 * connection and to reach the interface.
 */
package app.location.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class LocationClient extends GmsClient {

    private final String clientName;
    protected final ConnectionHelper<LocationManagerService> connectionHelper;

    public LocationClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener, String clientName, ClientSettings clientSettings) {
        super(context, looper, 23, clientSettings, connectionCallbacks, connectionFailedListener);
        connectionHelper = new ClientConnectionHelper(this);
        this.clientName = clientName;
    }

    @Override
    protected IInterface createServiceInterface(IBinder service) {
        // A null binder gives no interface rather than a proxy around null.
        if (service == null) {
            return null;
        }
        IInterface iInterface = service.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        // A binder from this process resolves to its local object; any other binder is wrapped in
        // LocationManagerProxy, which sends each call as a transaction.
        return iInterface instanceof LocationManagerService ? (LocationManagerService) iInterface : new LocationManagerProxy(service);
    }

    @Override
    public int getMinApkVersion() {
        return 11925000;
    }

    @Override
    protected Bundle getGetServiceRequestExtraArgs() {
        Bundle bundle = new Bundle();
        // The service reads the name under the key client_name; a null name is stored as null.
        bundle.putString("client_name", clientName);
        return bundle;
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }
}
