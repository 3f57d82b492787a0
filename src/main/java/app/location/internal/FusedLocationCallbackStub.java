/*
 * Receiving side of FusedLocationCallback: transaction 1 is read as a StatusResult and passed to
 * the subclass's onStatusResult.
 */
package app.location.internal;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub extends AppConfig implements FusedLocationCallback {

    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int id, Parcel in, Parcel out, int flags) {
        if (id != 1) {
            // Any other code counts as unhandled.
            return false;
        }
        onStatusResult(ParcelHelper.readTypedObject(in, StatusResult.CREATOR));
        return true;
    }
}
