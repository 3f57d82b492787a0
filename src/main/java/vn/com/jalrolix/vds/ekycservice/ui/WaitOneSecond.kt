/*
 * Suspends the calling coroutine for one second (1000 ms) without blocking its thread.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import kotlinx.coroutines.delay

suspend fun waitOneSecond() {
    delay(1000L)
}
