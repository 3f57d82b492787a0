/*
 * Receiving side of SettingsCallback: transaction 1 is read as a LocationSettingsResult and passed
 * to the subclass's onSettingsResult, and any other code returns false, so it counts as unhandled.
 */
package app.location.internal;

import android.os.Parcel;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbackStub extends AppConfig implements SettingsCallback {

    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int id, Parcel in, Parcel out, int flags) {
        if (id != 1) {
            return false;
        }
        onSettingsResult(ParcelHelper.readTypedObject(in, LocationSettingsResult.CREATOR));
        return true;
    }
}
