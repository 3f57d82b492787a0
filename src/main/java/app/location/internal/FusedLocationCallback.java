/*
 * Binder interface through which one StatusResult is sent back.
 */
package app.location.internal;

import android.os.IInterface;

public interface FusedLocationCallback extends IInterface {

    void onStatusResult(StatusResult statusResult);
}
