package vn.dalriza.sdk;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the SDK's stores the host application.
 */
public class SdkCore {

    public static final SdkCore instance = new SdkCore();

    public Application getApplication() {
        return Utils.getApp();
    }
}
