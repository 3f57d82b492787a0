package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import common.ClientInfo;
import locationapi.LocationRequestParams;
import parcel.ParcelReader;

/**
 * Reads the layout written by LocationRequestBatch.writeToParcel.
 */
public final class LocationRequestBatchCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerWord = ParcelReader.readObjectHeader(parcel);
        // Absent fields keep the shared defaults rather than null; only tag defaults to null.
        LocationRequestParams request = LocationRequestBatch.EMPTY_REQUEST;
        List<ClientInfo> clients = LocationRequestBatch.EMPTY_CLIENTS;
        String tag = null;
        while (parcel.dataPosition() < headerWord) {
            int value = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(value)) {
                case 1:
                    request = ParcelReader.createParcelable(parcel, value, LocationRequestParams.CREATOR);
                    break;
                case 2:
                    clients = ParcelReader.createTypedList(parcel, value, ClientInfo.CREATOR);
                    break;
                case 3:
                    tag = ParcelReader.createString(parcel, value);
                    break;
                default:
                    // Unknown ids are skipped so that extra fields still parse.
                    ParcelReader.skipField(parcel, value);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, headerWord);
        return new LocationRequestBatch(request, clients, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestBatch[size];
    }
}
