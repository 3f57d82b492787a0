/*
 * Keeps the latest scanned text in LiveData that the fragment observes; setting the value must
 * happen on the main thread, and equal text still notifies observers.
 */
package com.jalrolix.ekyc.ui.qrcode

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalrolix.ekyc.base.ui.BaseViewModel
import viettel.ekyc.nfc.request.EkycConfig
import javax.inject.Inject

class ScanQRCodeViewModel @Inject constructor(
    config: EkycConfig,
    context: Context
) : BaseViewModel() {

    private val _qrCodeResult = MutableLiveData<String>()
    val qrCodeResult: LiveData<String> get() = _qrCodeResult

    fun onQRCodeScanned(content: String) {
        _qrCodeResult.value = content
    }

}
