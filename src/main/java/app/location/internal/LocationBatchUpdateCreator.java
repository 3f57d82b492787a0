package app.location.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads the layout written by LocationBatchUpdate.writeToParcel.
 */
public final class LocationBatchUpdateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerWord = ParcelReader.readObjectHeader(parcel);
        LocationRequestBatch batch = null;
        // Used when field 1 is absent, so a missing mode reads as 1.
        int mode = 1;
        IBinder listenerBinder = null;
        IBinder fusedCallbackBinder = null;
        // headerWord marks where this object's fields end.
        while (parcel.dataPosition() < headerWord) {
            int value = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(value)) {
                case 1:
                    mode = ParcelReader.readInt(parcel, value);
                    break;
                case 2:
                    batch = ParcelReader.createParcelable(parcel, value, LocationRequestBatch.CREATOR);
                    break;
                case 3:
                    listenerBinder = ParcelReader.readBinder(parcel, value);
                    break;
                case 4:
                    fusedCallbackBinder = ParcelReader.readBinder(parcel, value);
                    break;
                default:
                    // Unknown ids are skipped so that extra fields still parse.
                    ParcelReader.skipField(parcel, value);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, headerWord);
        return new LocationBatchUpdate(mode, batch, listenerBinder, fusedCallbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationBatchUpdate[size];
    }
}
