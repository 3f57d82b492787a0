package com.jalrolix.ekyc

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.jalrolix.ekyc.data.model.KycUIFlowResult
import com.jalrolix.ekyc.serviceHandler.EkycServiceHandler
import com.jalrolix.ekyc.tracking.EkycTracking
import com.jalrolix.ekyc.ui.main.MainActivity
import viettel.ekyc.nfc.request.EkycConfig

/**
 * Entry point of the capture SDK. startEkyc opens MainActivity for a result (request code
 * REQUEST_CODE); the host passes its onActivityResult arguments to getUiFlowResult.
 */
object ViettelEkycSDK {
    const val REQUEST_CODE = 10001

    var tracker: EkycTracking? = null

    fun startEkyc(activity: Activity, ekycConfig: EkycConfig) {
        EkycServiceHandler.startEkyc(activity, ekycConfig, REQUEST_CODE)
    }

    fun startEkyc(fragment: Fragment, ekycConfig: EkycConfig) {
        EkycServiceHandler.startEkyc(fragment, ekycConfig)
    }

    /** The UI-only result of a session this SDK started, else null. */
    @Suppress("DEPRECATION")
    fun getUiFlowResult(requestCode: Int, resultCode: Int, data: Intent?): KycUIFlowResult? {
        if (requestCode != REQUEST_CODE) return null
        return data?.getParcelableExtra<android.os.Parcelable>(MainActivity.RESULT_DATA) as? KycUIFlowResult
    }
}
