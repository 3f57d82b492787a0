/*
 * Rebuilds a LocationBatchUpdate from a safe-parcel. It walks field headers up to the object's end
 * offset, stores field ids 1 to 4 and skips any other id. It then passes the raw values to the
 * constructor, which wraps the binders.
 */
package app.location.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationBatchUpdateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LocationRequestBatch batch = null;
        // Mode falls back to 1 and the other fields to null when their field is absent from the
        // parcel.
        int mode = 1;
        IBinder listenerBinder = null;
        IBinder fusedCallbackBinder = null;
        // end marks the position where this object's fields stop.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    mode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    batch = SafeParcelReader.createParcelable(parcel, header, LocationRequestBatch.CREATOR);
                    break;
                case 3:
                    listenerBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    fusedCallbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets a parcel with extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at end, which catches a field whose length overran
        // the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationBatchUpdate(mode, batch, listenerBinder, fusedCallbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationBatchUpdate[size];
    }
}
