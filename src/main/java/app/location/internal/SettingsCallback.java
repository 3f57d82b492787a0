package app.location.internal;

import android.os.IInterface;

import com.google.android.gms.location.LocationSettingsResult;

/**
 * Callback which receives a {@link LocationSettingsResult}
 */
public interface SettingsCallback extends IInterface {

    /**
     * Arrives as transaction code 1, per SettingsCallbackStub.
     */
    void onSettingsResult(LocationSettingsResult result);
}
