/*
 * Stand-in for a Play-services location internal (play-services-location keeps it under an
 * obfuscated name) that the app.location.internal copy of the internal location client names in its
 * own package. The copy is unused by the SDK; this only lets it compile and run.
 */
package app.location.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers of the AIDL-style proxies and stubs: a typed object is a 0/1 flag, then the object. */
final class ParcelHelper {

    static void writeTypedObject(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    static <T extends Parcelable> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
