/*
 * Reads a LocationRequestBatch back from a safe-parcel by walking field headers up to the object's
 * end offset. Ids 1 to 3 fill request, clients and tag, and any other id is skipped.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.ClientIdentity;
import locationapi.LocationRequestParams;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestBatchCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep the shared defaults: with no field 1 or 2 the result holds
        // EMPTY_REQUEST or the immutable EMPTY_CLIENTS, and a missing tag stays null.
        LocationRequestParams request = LocationRequestBatch.EMPTY_REQUEST;
        List<ClientIdentity> clients = LocationRequestBatch.EMPTY_CLIENTS;
        String tag = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    request = SafeParcelReader.createParcelable(parcel, header, LocationRequestParams.CREATOR);
                    break;
                case 2:
                    clients = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    break;
                case 3:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at end, which catches a field that overran its
        // length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationRequestBatch(request, clients, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestBatch[size];
    }
}
