/*
 * Parcelable request sent to LocationManagerService.requestLocationUpdates. It holds a priority,
 * an optional LocationRequestInternal and four optional delivery targets: an UpdateCallback, a
 * PendingIntent, an UpdateListener and a FusedLocationCallback. The factories forListener and
 * forCallback build one with priority 2, no request and exactly one of listener or callback set.
 * Fields are written with ids 1 to 6 and read back by LocationRequestUpdateDataCreator. The
 * creator passes raw binders to the constructor, which turns them into interfaces again.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import locationapi.UpdateCallback;
import locationapi.UpdateCallbackStub;
import locationapi.UpdateListener;
import locationapi.UpdateListenerStub;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LocationRequestUpdateData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new LocationRequestUpdateDataCreator();
    private int priority;

    private LocationRequestInternal request;
    private UpdateCallback callback;
    private PendingIntent pendingIntent;
    private UpdateListener listener;
    private FusedLocationCallback fusedCallback;

    LocationRequestUpdateData(int priority, LocationRequestInternal request, IBinder callback, PendingIntent pendingIntent, IBinder listener, IBinder fusedCallback) {
        this.priority = priority;
        this.request = request;
        // Each non-null binder is turned into its interface by the matching stub's asInterface;
        // null stays null.
        this.callback = (callback == null ? null : UpdateCallbackStub.asInterface(callback));
        this.pendingIntent = pendingIntent;
        this.listener = (listener == null ? null : UpdateListenerStub.asInterface(listener));

        FusedLocationCallback realFusedCallback = null;
        if (fusedCallback != null) {
            IInterface iInterface = fusedCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            // A binder from this process yields its local FusedLocationCallback; one from
            // elsewhere is wrapped in a FusedLocationCallbackProxy, so onStatusResult becomes a
            // transaction.
            realFusedCallback = (iInterface instanceof FusedLocationCallback) ? (FusedLocationCallback) iInterface : new FusedLocationCallbackProxy(fusedCallback);
        }

        this.fusedCallback = realFusedCallback;
    }

    public static LocationRequestUpdateData forListener(UpdateListener listener, FusedLocationCallback fusedCallback) {
        // asBinder is called on listener, so it must not be null; only the fused callback may be
        // null.
        return new LocationRequestUpdateData(2, null, null, null, listener.asBinder(), (fusedCallback != null ? fusedCallback.asBinder() : null));
    }

    public static LocationRequestUpdateData forCallback(UpdateCallback callback, FusedLocationCallback fusedCallback) {
        // Same shape as forListener, with the callback in field 3 instead of the listener in field
        // 5; callback must not be null.
        return new LocationRequestUpdateData(2, null, callback.asBinder(), null, null, (fusedCallback != null ? fusedCallback.asBinder() : null));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, priority);
        SafeParcelWriter.writeParcelable(dest, 2, request, flags, false);
        // Null fields are not written, because nulls are not allowed here, and the creator leaves
        // them null on the other side.
        SafeParcelWriter.writeIBinder(dest, 3, (callback == null ? null : callback.asBinder()), false);
        SafeParcelWriter.writeParcelable(dest, 4, pendingIntent, flags, false);
        SafeParcelWriter.writeIBinder(dest, 5, (listener == null ? null : listener.asBinder()), false);
        SafeParcelWriter.writeIBinder(dest, 6, (fusedCallback == null ? null : fusedCallback.asBinder()), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
