package device;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and merchant-app descriptions that go with the payment events, as JSON text.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceInfo() {
        return json("manufacturer", Build.MANUFACTURER, "model", Build.MODEL, "os_version", Build.VERSION.RELEASE);
    }

    public static String getAppInfo(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // an app without package info is described by its name alone
        }
        return json("package_name", activity.getPackageName(), "version", version);
    }

    private static String json(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
        return object.toString();
    }
}
