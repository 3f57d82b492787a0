/*
 * Starts the eKYC screen for a result: each overload builds the MainActivity intent from the
 * config and launches it from the caller, so the result comes back to that caller.
 */
package com.jalrolix.ekyc.serviceHandler

import android.app.Activity
import androidx.fragment.app.Fragment
import com.jalrolix.ekyc.ViettelEkycSDK
import viettel.ekyc.nfc.request.EkycConfig
import com.jalrolix.ekyc.ui.main.MainActivity

object EkycServiceHandler {
    fun startEkyc(activity: Activity, config: EkycConfig, requestCode: Int) {
        val intent = MainActivity.buildIntent(activity, config, requestCode)
        activity.startActivityForResult(intent, requestCode)
    }

    fun startEkyc(fragment: Fragment, config: EkycConfig) {
        val intent =
            MainActivity.buildIntent(
                fragment.context ?: return,
                config,
                ViettelEkycSDK.REQUEST_CODE
            )
        fragment.startActivityForResult(intent, ViettelEkycSDK.REQUEST_CODE)
    }
}
