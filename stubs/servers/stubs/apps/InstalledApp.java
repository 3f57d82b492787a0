/*
 * Replaces: an app installed on the phone that opens web (https) and app (zalopay) links, as the
 * payment app and the chat app that payment.sdk hands a payment to do, or other links (the start's
 * dialer for tel:, its mail app for mailto:): its package, its version and its activity for those
 * actions, put in Robolectric's package manager.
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
        install(context, name, version, new String[]{Intent.ACTION_VIEW}, "https", "zalopay");
    }

    /** An app whose activity takes these actions on links of these schemes. */
    public static void install(Context context, String name, String version, String[] actions, String... schemes) {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        packages.installPackage(info);
        ComponentName main = new ComponentName(name, name + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        packages.addIntentFilterForActivity(main, filter);
    }
}
