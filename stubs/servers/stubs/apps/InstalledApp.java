/*
 * Replaces: an app installed on the phone that opens web (https) and app (zalopay) links, as the
 * payment app and the chat app that payment.sdk hands a payment to do: its package, its version
 * and its VIEW activity, put in Robolectric's package manager.
 */
package stubs.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

public final class InstalledApp {

    private InstalledApp() {
    }

    public static void install(Context context, String name, String version) {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        packages.installPackage(info);
        ComponentName main = new ComponentName(name, name + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataScheme("zalopay");
        packages.addIntentFilterForActivity(main, filter);
    }
}
