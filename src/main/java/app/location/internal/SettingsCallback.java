package app.location.internal;

import android.os.IInterface;

import locationapi.SettingsResult;

/**
 * Callback which receives a {@link SettingsResult}
 */
public interface SettingsCallback extends IInterface {

    /**
     * Arrives as transaction code 1, per SettingsCallbackStub.
     */
    void onSettingsResult(SettingsResult result);
}
