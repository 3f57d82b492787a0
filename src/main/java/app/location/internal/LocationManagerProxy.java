/*
 * Each method writes the interface token and then its arguments in a fixed order, which the
 * service must read in the same order. It then sends a transaction whose code selects the method
 * on the service side. The void methods use transactAndCheck, which rethrows an exception reported
 * by the service and recycles both parcels. getLastLocation uses transactAndRead instead and reads
 * a Location from the reply.
 */
package app.location.internal;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsRequest;

/**
 * A proxy for a remote {@link LocationManagerService} which writes each call
 * into a {@link android.os.Parcel} and sends it to the service.
 */
public final class LocationManagerProxy extends InterfaceProxy implements LocationManagerService {

    LocationManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void requestLocationUpdates(LocationRequestUpdateData updateData) throws RemoteException {
        Parcel in = newParcel();
        ParcelHelper.writeTypedObject(in, updateData);
        transactAndCheck(59, in);
    }

    @Override
    public final void requestBatchUpdates(LocationBatchUpdate batchUpdate) throws RemoteException {
        Parcel in = newParcel();
        ParcelHelper.writeTypedObject(in, batchUpdate);
        transactAndCheck(75, in);
    }

    @Override
    public final Location getLastLocation(String packageName) {
        Parcel in = newParcel();
        in.writeString(packageName);
        Parcel out = transactAndRead(21, in);
        Location location = ParcelHelper.readTypedObject(out, Location.CREATOR);
        // transactAndRead leaves the reply to the caller, so it is recycled here once the location
        // is read.
        out.recycle();
        return location;
    }

    @Override
    public final void checkLocationSettings(LocationSettingsRequest request, SettingsCallback callback, String tag) throws RemoteException {
        Parcel in = newParcel();
        ParcelHelper.writeTypedObject(in, request);
        // The callback is sent as a binder the service can call back, and the tag follows it.
        ParcelHelper.writeStrongInterface(in, callback);
        in.writeString(tag);
        transactAndCheck(63, in);
    }

    @Override
    public final void setMockMode(boolean mode) throws RemoteException {
        Parcel in = newParcel();
        ParcelHelper.writeBoolean(in, mode);
        transactAndCheck(12, in);
    }
}
