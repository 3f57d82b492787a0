/*
 * Stand-in for a Play-services location internal (play-services-location keeps it under an
 * obfuscated name) that the app.location.internal copy of the internal location client names in its
 * own package. The copy is unused by the SDK; this only lets it compile and run.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.HashMap;
import java.util.Map;

import locationapi.UpdateListener;

/** The location client the api calls run on: each request goes to the location service. */
class LocationServiceClient extends LocationClient {

    /** The binder each registered listener receives its locations through, by listener key. */
    private final Map<ListenerHolder.ListenerKey<LocationListener>, ListenerTransport> transports = new HashMap<>();

    LocationServiceClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener, String clientName, ClientSettings clientSettings) {
        super(context, looper, connectionCallbacks, connectionFailedListener, clientName, clientSettings);
    }

    void requestSettingsCheck(LocationSettingsRequest request, BaseImplementation.ResultHolder<LocationSettingsResult> resultHolder, String tag) throws RemoteException {
        connectionHelper.ensureConnected();
        connectionHelper.getServiceInterface().checkLocationSettings(request, new SettingsCallbackStub() {
            @Override
            public void onSettingsResult(LocationSettingsResult result) {
                resultHolder.setResult(result);
            }
        }, tag);
    }

    void requestPendingIntentUpdates(LocationRequest request, PendingIntent intent, FusedLocationCallback callback) throws RemoteException {
        connectionHelper.ensureConnected();
        connectionHelper.getServiceInterface().requestLocationUpdates(new LocationRequestUpdateData(1, new LocationRequestInternal(request), null, intent, null, callback.asBinder()));
    }

    void removePendingIntentUpdates(PendingIntent intent, FusedLocationCallback callback) throws RemoteException {
        connectionHelper.ensureConnected();
        connectionHelper.getServiceInterface().requestLocationUpdates(new LocationRequestUpdateData(2, null, null, intent, null, callback.asBinder()));
    }

    void registerListenerUpdates(LocationRequest request, ListenerHolder<LocationListener> listener, FusedLocationCallback callback) throws RemoteException {
        connectionHelper.ensureConnected();
        ListenerTransport transport;
        synchronized (transports) {
            transport = transports.get(listener.getListenerKey());
            if (transport == null) {
                transport = new ListenerTransport(listener);
                transports.put(listener.getListenerKey(), transport);
            }
        }
        connectionHelper.getServiceInterface().requestLocationUpdates(new LocationRequestUpdateData(1, new LocationRequestInternal(request), null, null, transport.asBinder(), callback.asBinder()));
    }

    void removeListenerUpdates(ListenerHolder.ListenerKey<LocationListener> key, FusedLocationCallback callback) throws RemoteException {
        connectionHelper.ensureConnected();
        ListenerTransport transport;
        synchronized (transports) {
            transport = transports.remove(key);
        }
        if (transport != null) {
            transport.listener.clear();
            connectionHelper.getServiceInterface().requestLocationUpdates(LocationRequestUpdateData.forListener(transport, callback));
        }
    }

    /** Receives onLocationChanged (transaction 1) from the service and hands it to the listener. */
    private static final class ListenerTransport extends AppConfig implements UpdateListener {

        final ListenerHolder<LocationListener> listener;

        ListenerTransport(ListenerHolder<LocationListener> listener) {
            super("com.google.android.gms.location.ILocationListener");
            this.listener = listener;
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
            if (code != 1) {
                return false;
            }
            Location location = ParcelHelper.readTypedObject(in, Location.CREATOR);
            listener.notifyListener(new ListenerHolder.Notifier<LocationListener>() {
                @Override
                public void notifyListener(LocationListener l) {
                    l.onLocationChanged(location);
                }

                @Override
                public void onNotifyListenerFailed() {
                }
            });
            return true;
        }
    }
}
