/*
 * Methods of the remote location manager, implemented on this side by LocationManagerProxy and
 * obtained through LocationClient.createServiceInterface. Every method except getLastLocation
 * declares RemoteException; a failure in getLastLocation surfaces unchecked through
 * transactAndRead.
 */
package app.location.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsRequest;

/**
 * Service with access to location
 */
public interface LocationManagerService extends IInterface {

    void requestLocationUpdates(LocationRequestUpdateData updateData) throws RemoteException;

    void requestBatchUpdates(LocationBatchUpdate batchUpdate) throws RemoteException;

    Location getLastLocation(String packageName);

    void checkLocationSettings(LocationSettingsRequest request, SettingsCallback callback, String tag) throws RemoteException;

    void setMockMode(boolean mockMode) throws RemoteException;
}
