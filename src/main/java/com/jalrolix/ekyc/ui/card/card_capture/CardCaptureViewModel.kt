/*
 * Holds the capture screen's display state: switches from EkycConfig, the accepted card names, the
 * side asked for and the frame state the fragment reports. autoCapture is the only switch that can
 * change, and showCaptureButton follows it inverted. setSide must run before the fragment reads
 * isBackSide or the side label.
 */
package com.jalrolix.ekyc.ui.card.card_capture

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.jalrolix.ekyc.base.ui.BaseViewModel
import com.jalrolix.ekyc.ui.state.CaptureState
import javax.inject.Inject
import viettel.ekyc.nfc.request.EkycConfig

/** State of the card capture screen: which side is asked for and whether the frame is good. */
class CardCaptureViewModel @Inject constructor(
    private val config: EkycConfig,
    context: Context
) : BaseViewModel() {

    val autoCapture: MutableLiveData<Boolean> = MutableLiveData(config.autoCaptureMode)
    val showAutoCapture: LiveData<Boolean> = MutableLiveData(config.showAutoCaptureButton)
    val showCaptureButton: LiveData<Boolean> = autoCapture.map { !it }
    val showFlash: LiveData<Boolean> = MutableLiveData(config.flash)
    /**
     * E.g. CMND and PASSPORT give "CMND, Hộ chiếu"; any type not listed in displayName shows as
     * CCCD.
     */
    val displayAcceptedCardTypes: LiveData<String> =
        MutableLiveData(config.idCardTypes.joinToString(", ") { displayName(it) })

    private val _cardState = MutableLiveData(CaptureState.UNKNOWN)
    val cardState: LiveData<CaptureState> = _cardState
    val isValidState: LiveData<Boolean> = _cardState.map { it.isValid() }

    private val _displayCardSide = MutableLiveData<String>()
    val displayCardSide: LiveData<String> = _displayCardSide

    /** Back when the UI-only step asks for it or the front is already checked. */
    var isBackSide: Boolean = false
        private set

    fun setSide(isBack: Boolean) {
        isBackSide = isBack
        _displayCardSide.value = if (isBack) "Mặt sau" else "Mặt trước"
    }

    fun setCardState(state: CaptureState) {
        // postValue delivers later on the main thread, so repeated calls before delivery can post
        // the same state twice.
        if (_cardState.value != state) _cardState.postValue(state)
    }

    private fun displayName(type: EkycConfig.IdCardType): String = when (type) {
        EkycConfig.IdCardType.CMND -> "CMND"
        EkycConfig.IdCardType.PASSPORT -> "Hộ chiếu"
        EkycConfig.IdCardType.BLX -> "Bằng lái xe"
        EkycConfig.IdCardType.CMQD -> "CMQĐ"
        else -> "CCCD"
    }
}
