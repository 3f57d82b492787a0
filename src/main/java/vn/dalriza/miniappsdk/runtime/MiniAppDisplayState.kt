/*
 * States returned by currentState, mirroring lifecycle events plus NOT_INITIALIZED.
 */
package vn.dalriza.miniappsdk.runtime

enum class MiniAppDisplayState {
    PAUSED, RESUMED, STOPPED, STARTED, DESTROYED, NOT_INITIALIZED
}
