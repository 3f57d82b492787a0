package app.location.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the layout written by LocationBatchUpdate.writeToParcel.
 */
public final class LocationBatchUpdateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerWord = SafeParcelReader.validateObjectHeader(parcel);
        LocationRequestBatch batch = null;
        // Used when field 1 is absent, so a missing mode reads as 1.
        int mode = 1;
        IBinder listenerBinder = null;
        IBinder fusedCallbackBinder = null;
        // headerWord marks where this object's fields end.
        while (parcel.dataPosition() < headerWord) {
            int value = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(value)) {
                case 1:
                    mode = SafeParcelReader.readInt(parcel, value);
                    break;
                case 2:
                    batch = SafeParcelReader.createParcelable(parcel, value, LocationRequestBatch.CREATOR);
                    break;
                case 3:
                    listenerBinder = SafeParcelReader.readIBinder(parcel, value);
                    break;
                case 4:
                    fusedCallbackBinder = SafeParcelReader.readIBinder(parcel, value);
                    break;
                default:
                    // Unknown ids are skipped so that extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, value);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, headerWord);
        return new LocationBatchUpdate(mode, batch, listenerBinder, fusedCallbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationBatchUpdate[size];
    }
}
