package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import parcel.ParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerWord = ParcelReader.readObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < headerWord) {
            int value = ParcelReader.readFieldHeader(parcel);
            // Every id but 1 is skipped. If field 1 is missing the status stays null; if it
            // appears twice, the last one wins.
            if (ParcelReader.getFieldId(value) != 1) {
                ParcelReader.skipField(parcel, value);
            } else {
                status = ParcelReader.createParcelable(parcel, value, Status.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, headerWord);
        return new StatusResult(status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
