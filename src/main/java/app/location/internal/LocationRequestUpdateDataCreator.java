/*
 * Rebuilds a LocationRequestUpdateData from a safe-parcel by walking field headers up to the
 * object's end offset. Ids 1 to 6 fill the priority, the request, the callback binder, the pending
 * intent, the listener binder and the fused-callback binder. Any other id is skipped. The raw
 * binders then go to the constructor, which turns them into interfaces.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LocationRequestInternal request = null;
        IBinder callbackBinder = null;
        PendingIntent pendingIntent = null;
        IBinder listenerBinder = null;
        IBinder fusedCallbackBinder = null;
        // Priority falls back to 1 when field 1 is absent, unlike the 2 set by the factories;
        // every other field falls back to null.
        int priority = 1;
        // end marks the position where this object's fields stop.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    priority = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    request = SafeParcelReader.createParcelable(parcel, header, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    // The PendingIntent is read with the platform's own CREATOR, matching how it
                    // was written as a parcelable.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    listenerBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    fusedCallbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless reading ended exactly at end, which catches a field that overran its
        // length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationRequestUpdateData(priority, request, callbackBinder, pendingIntent, listenerBinder, fusedCallbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestUpdateData[size];
    }
}
