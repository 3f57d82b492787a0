/*
 * Sending side of FusedLocationCallback: onStatusResult writes the interface token and the result,
 * then sends transaction 1 over the binder.
 */
package app.location.internal;

import android.os.IBinder;
import android.os.Parcel;

public final class FusedLocationCallbackProxy extends InterfaceProxy implements FusedLocationCallback {

    FusedLocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final void onStatusResult(StatusResult statusResult) {
        Parcel in = newParcel();
        ParcelHelper.writeTypedObject(in, statusResult);
        // Nothing is read from the reply, so it is recycled at once.
        transactAndRead(1, in).recycle();
    }
}
