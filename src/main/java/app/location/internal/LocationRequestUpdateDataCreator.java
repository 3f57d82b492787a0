package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads the layout written by LocationRequestUpdateData.writeToParcel; ids 1 to 6 map to the
 * constructor's arguments in order.
 */
public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerWord = ParcelReader.readObjectHeader(parcel);
        LocationRequestInternal internal = null;
        IBinder callbackBinder = null;
        PendingIntent pendingIntent = null;
        IBinder listenerBinder = null;
        IBinder fusedCallbackBinder = null;
        // Used when field 1 is absent, so a missing priority reads as 1, while forListener and
        // forCallback write 2.
        int version = 1;
        // headerWord marks where this object's fields end.
        while (parcel.dataPosition() < headerWord) {
            int value = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(value)) {
                case 1:
                    version = ParcelReader.readInt(parcel, value);
                    break;
                case 2:
                    internal = ParcelReader.createParcelable(parcel, value, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    callbackBinder = ParcelReader.readBinder(parcel, value);
                    break;
                case 4:
                    pendingIntent = ParcelReader.createParcelable(parcel, value, PendingIntent.CREATOR);
                    break;
                case 5:
                    listenerBinder = ParcelReader.readBinder(parcel, value);
                    break;
                case 6:
                    fusedCallbackBinder = ParcelReader.readBinder(parcel, value);
                    break;
                default:
                    // Unknown ids are skipped, so a writer with extra fields still parses.
                    ParcelReader.skipField(parcel, value);
                    break;
            }
        }
        // Checks that reading stopped exactly at that end position.
        ParcelReader.ensureAtEnd(parcel, headerWord);
        return new LocationRequestUpdateData(version, internal, callbackBinder, pendingIntent, listenerBinder, fusedCallbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestUpdateData[size];
    }
}
