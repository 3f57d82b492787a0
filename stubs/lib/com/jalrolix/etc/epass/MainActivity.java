/*
 * Stand-in for com.jalrolix.etc.epass.MainActivity, the host Flutter app's activity (a host program, not part of this
 * build). The payment plugin helpers (io.flutter.plugins.VtMoneyUtils, norlaria.DalriZaLinker) only
 * receive it and hand it to the SDK as an Activity.
 */
package com.jalrolix.etc.epass;

import android.app.Activity;

public class MainActivity extends Activity {
}
