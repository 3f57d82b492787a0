package vn.com.jalrolix.vds.ekycservice.ui

import kotlinx.coroutines.delay

// Waits one second after the NFC read has completed.
internal suspend fun nfcCompletedDelay() {
    // Value is in milliseconds. It suspends without blocking the thread and ends early if the
    // coroutine is cancelled.
    delay(1000)
}
