/*
 * Process-wide entry of the v1 mini app runtime: the shared dependency container (token
 * providers, key exchange and tracking repositories) and the SDK's debug log.
 */
package vn.dalriza.miniappsdk.shell.miniappsdk

import android.util.Log
import vn.dalriza.miniappsdk.shell.di.SdkContainer

object MiniAppSdk {
    val sdkContainer: SdkContainer = SdkContainer()

    fun log(msg: String) {
        Log.d("MiniAppSdk", msg)
    }
}
