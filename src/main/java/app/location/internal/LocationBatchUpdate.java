/*
 * Parcelable request sent to LocationManagerService.requestBatchUpdates, holding a mode, a
 * LocationRequestBatch and two optional binder callbacks. It is written with SafeParcelWriter
 * field ids 1 to 4 and rebuilt by LocationBatchUpdateCreator from the same ids. Callbacks travel
 * as plain IBinders and are turned back into interfaces in the constructor.
 */
package app.location.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import locationapi.BatchListener;
import locationapi.BatchListenerStub;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LocationBatchUpdate extends AbstractSafeParcelable {

    public static final Parcelable.Creator<LocationBatchUpdate> CREATOR = new LocationBatchUpdateCreator();

    private int mode;
    private LocationRequestBatch batch;
    private BatchListener listener;
    private FusedLocationCallback fusedCallback;

    LocationBatchUpdate(int mode, LocationRequestBatch batch, IBinder listener, IBinder fusedCallback) {
        this.mode = mode;
        this.batch = batch;
        this.listener = (listener == null ? null : BatchListenerStub.asInterface(listener));

        if (fusedCallback != null) {
            IInterface iInterface = fusedCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            // A binder from this process yields its local FusedLocationCallback directly; a binder
            // from another process is wrapped in a FusedLocationCallbackProxy, so onStatusResult
            // becomes a transaction.
            this.fusedCallback = (iInterface instanceof FusedLocationCallback ? (FusedLocationCallback) iInterface : new FusedLocationCallbackProxy(fusedCallback));
        } else {
            this.fusedCallback = null;
        }

    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, mode);
        SafeParcelWriter.writeParcelable(dest, 2, batch, flags, false);
        // Null callbacks are not written, because nulls are not allowed here, and the creator then
        // leaves them null.
        SafeParcelWriter.writeIBinder(dest, 3, (listener == null ? null : listener.asBinder()), false);
        SafeParcelWriter.writeIBinder(dest, 4, (fusedCallback == null ? null : fusedCallback.asBinder()), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
