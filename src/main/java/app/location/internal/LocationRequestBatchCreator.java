package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.ClientIdentity;
import locationapi.LocationRequestParams;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the layout written by LocationRequestBatch.writeToParcel.
 */
public final class LocationRequestBatchCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerWord = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep the shared defaults rather than null; only tag defaults to null.
        LocationRequestParams request = LocationRequestBatch.EMPTY_REQUEST;
        List<ClientIdentity> clients = LocationRequestBatch.EMPTY_CLIENTS;
        String tag = null;
        while (parcel.dataPosition() < headerWord) {
            int value = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(value)) {
                case 1:
                    request = SafeParcelReader.createParcelable(parcel, value, LocationRequestParams.CREATOR);
                    break;
                case 2:
                    clients = SafeParcelReader.createTypedList(parcel, value, ClientIdentity.CREATOR);
                    break;
                case 3:
                    tag = SafeParcelReader.createString(parcel, value);
                    break;
                default:
                    // Unknown ids are skipped so that extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, value);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, headerWord);
        return new LocationRequestBatch(request, clients, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestBatch[size];
    }
}
