/*
 * Derives the whole pose display from one index, _currentBindingIndex. The step icons, progress
 * states, prompt text, percent and advanced banner are all mapped from it or set beside it, and
 * only nextAction and resetState change it. A CountDownTimer bounds the advanced attempt: when it
 * finishes, captureState becomes LIMITED and limitTimeEvent fires. The fragment writes
 * captureState on each frame and calls nextAction and stopTimer.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.base.ui.BaseViewModel
import com.jalrolix.ekyc.base.ui.SingleHandlerEvent
import com.jalrolix.ekyc.ui.state.CaptureState
import com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState
import com.jalrolix.ekyc.utils.CombinedLiveData
import com.jalrolix.ekyc.utils.extension.isAdvancedMode
import javax.inject.Inject
import viettel.ekyc.nfc.request.EkycConfig

/**
 * State of the face screen. Basic mode takes one straight photo. Advanced mode first asks for the
 * head turns of the liveness config, one after the other, within its duration, and then the
 * straight photo.
 */
class FaceCaptureViewModel @Inject constructor(
    private val config: EkycConfig,
    context: Context
) : BaseViewModel() {

    /**
     * The configured head turns, in their configured order, converted by toInternalAction.
     */
    val actions: List<AdvancedFaceState> = config.advancedLivenessConfig.actions.map { it.toInternalAction() }

    /**
     * Starts from the config. showCaptureButton is its inverse, so the manual button appears only
     * while auto-capture is off.
     */
    val autoCapture: MutableLiveData<Boolean> = MutableLiveData(config.autoCaptureMode)
    /**
     * The auto-capture toggle is never offered in advanced mode.
     */
    val showAutoCapture: LiveData<Boolean> = MutableLiveData(config.showAutoCaptureButton && !config.isAdvancedMode())
    val showCaptureButton: LiveData<Boolean> = autoCapture.map { !it }
    val showFlash: LiveData<Boolean> = MutableLiveData(false)
    val showHelp: LiveData<Boolean> = MutableLiveData(config.showIconFaceHelp)
    val isAdvancedMode: LiveData<Boolean> = MutableLiveData(config.isAdvancedMode())

    val captureState: MutableLiveData<CaptureState> = MutableLiveData(CaptureState.UNKNOWN)
    val faceState: LiveData<CaptureState> = captureState
    val startRecordingEvent: MutableLiveData<SingleHandlerEvent<Unit>> = MutableLiveData()
    val limitTimeEvent: MutableLiveData<SingleHandlerEvent<Unit>> = MutableLiveData()

    private val _currentBindingIndex = MutableLiveData(0)
    val currentBindingIndex: LiveData<Int> = _currentBindingIndex
    /**
     * Icons exist for the first two steps only: a missing step gets 0, and any present step gets
     * the same drawable.
     */
    val firstAdvancedResourceId: LiveData<Int> = MutableLiveData(iconOf(actions.getOrNull(0)))
    val secondAdvancedResourceId: LiveData<Int> = MutableLiveData(iconOf(actions.getOrNull(1)))
    /**
     * With index 1, the first step is DONE and the second is IN_PROGRESS.
     */
    val firstFaceAdvancedProgressState: LiveData<CurrentFaceProgressState> = _currentBindingIndex.map { progressOf(0, it) }
    val secondFaceAdvancedProgressState: LiveData<CurrentFaceProgressState> = _currentBindingIndex.map { progressOf(1, it) }
    /**
     * Past the last turn, getOrNull returns null, so the prompt falls to the straight-look text.
     */
    val currentAdvancedText: LiveData<String> = _currentBindingIndex.map { textOf(actions.getOrNull(it)) }
    private val _advancedFacePercent = MutableLiveData(0)
    val advancedFacePercent: LiveData<Int> = _advancedFacePercent
    val displayAdvancedFacePercent: LiveData<String> = _advancedFacePercent.map { "$it%" }
    /**
     * True while advanced mode is on and turns remain. A null index counts as 0, and a null
     * advanced value counts as false.
     */
    val isShowAdvanced: CombinedLiveData<Boolean, Int, Boolean> =
        CombinedLiveData(isAdvancedMode, _currentBindingIndex) { advanced, index -> advanced == true && (index ?: 0) < actions.size }
    private val _remainingTime = MutableLiveData("")
    val remainingTime: LiveData<String> = _remainingTime

    private var timer: CountDownTimer? = null

    /** The pose asked for now: a head turn, or the straight photo once all turns are done. */
    val currentAction: AdvancedFaceState
        get() = if (config.isAdvancedMode()) actions.getOrNull(_currentBindingIndex.value ?: 0) ?: AdvancedFaceState.PORTRAIT
        else AdvancedFaceState.PORTRAIT

    /**
     * The index can go past actions.size, but the percent is clamped. With two actions the calls
     * give 50, then 100, and a third call still gives 100; an empty list gives 100.
     */
    fun nextAction() {
        val next = (_currentBindingIndex.value ?: 0) + 1
        _currentBindingIndex.value = next
        _advancedFacePercent.value = if (actions.isEmpty()) 100 else 100 * next.coerceAtMost(actions.size) / actions.size
    }

    /**
     * Any running countdown is cancelled first, so only one can fire onFinish. The duration is in
     * seconds and ticks once a second. Integer division truncates, so 9,400 ms left shows "9s".
     */
    fun startTimer() {
        timer?.cancel()
        val seconds = config.advancedLivenessConfig.duration.toLong()
        timer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                _remainingTime.value = "${millisUntilFinished / 1000}s"
            }

            // LIMITED makes the fragment's frame handler drop all further frames.
            override fun onFinish() {
                _remainingTime.value = "0s"
                captureState.value = CaptureState.LIMITED
                limitTimeEvent.value = SingleHandlerEvent(Unit)
            }
        }.start()
    }

    /**
     * Cancels the countdown and drops the reference, so neither onTick nor onFinish runs
     * afterwards.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Back to the first pose with 0 percent and state UNKNOWN. The timer is stopped, not
     * restarted.
     */
    fun resetState() {
        stopTimer()
        _currentBindingIndex.value = 0
        _advancedFacePercent.value = 0
        captureState.value = CaptureState.UNKNOWN
    }

    /**
     * Stops the countdown so it cannot write LiveData after the view model is cleared.
     */
    override fun onCleared() {
        stopTimer()
        super.onCleared()
    }

    /**
     * Steps before the index are DONE, the step at it is IN_PROGRESS, and later steps are WAITING.
     */
    private fun progressOf(position: Int, index: Int): CurrentFaceProgressState = when {
        index > position -> CurrentFaceProgressState.DONE
        index == position -> CurrentFaceProgressState.IN_PROGRESS
        else -> CurrentFaceProgressState.WAITING
    }

    private fun iconOf(state: AdvancedFaceState?): Int = if (state == null) 0 else R.drawable.kyc_ic_face_guide_state_1

    /**
     * PORTRAIT and a null state both fall to the else text.
     */
    private fun textOf(state: AdvancedFaceState?): String = when (state) {
        AdvancedFaceState.LEFT -> "Quay mặt sang trái"
        AdvancedFaceState.RIGHT -> "Quay mặt sang phải"
        else -> "Nhìn thẳng"
    }
}
