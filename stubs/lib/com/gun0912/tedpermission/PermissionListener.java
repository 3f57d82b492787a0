/* Stand-in for TedPermission 2.x's listener (gun0912.ted:tedpermission is not on Maven Central). */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
