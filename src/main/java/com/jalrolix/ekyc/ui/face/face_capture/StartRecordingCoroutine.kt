/*
 * Starts a recording phase. It fires a one-shot start event at once, waits 1500 ms, then publishes
 * the given capture state and starts the view model timer.
 */
package com.jalrolix.ekyc.ui.face.face_capture

import com.jalrolix.ekyc.base.ui.SingleHandlerEvent
import com.jalrolix.ekyc.ui.state.CaptureState
import kotlinx.coroutines.delay

class StartRecordingCoroutine(
    private val model: FaceCaptureViewModel,
    private val state: CaptureState,
) {

    suspend fun run() {
        model.startRecordingEvent.value = SingleHandlerEvent(Unit)

        delay(1500)
        // postValue delivers later on the main thread. Observers may therefore see the new state
        // after startTimer has already begun.
        model.captureState.postValue(state)
        model.startTimer()
    }

}
