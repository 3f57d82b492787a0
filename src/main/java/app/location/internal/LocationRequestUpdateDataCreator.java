package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the layout written by LocationRequestUpdateData.writeToParcel; ids 1 to 6 map to the
 * constructor's arguments in order.
 */
public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerWord = SafeParcelReader.validateObjectHeader(parcel);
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
            int value = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(value)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, value);
                    break;
                case 2:
                    internal = SafeParcelReader.createParcelable(parcel, value, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, value);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, value, PendingIntent.CREATOR);
                    break;
                case 5:
                    listenerBinder = SafeParcelReader.readIBinder(parcel, value);
                    break;
                case 6:
                    fusedCallbackBinder = SafeParcelReader.readIBinder(parcel, value);
                    break;
                default:
                    // Unknown ids are skipped, so a writer with extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, value);
                    break;
            }
        }
        // Checks that reading stopped exactly at that end position.
        SafeParcelReader.ensureAtEnd(parcel, headerWord);
        return new LocationRequestUpdateData(version, internal, callbackBinder, pendingIntent, listenerBinder, fusedCallbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestUpdateData[size];
    }
}
