/*
 * Process-wide singleton holding an optional tracking hook and reporting a fixed SDK version
 * string.
 */
package viettel.ekyc.nfc

import viettel.ekyc.nfc.tracking.NfcTracking

object ViettelNfcSDK {
    private const val CURRENT_SDK_VERSION = "3.1.3"

    /**
     * Stays null until setTracker runs, so module code reading it must handle null.
     */
    internal var tracker: NfcTracking? = null

    @JvmStatic
    fun setTracker(tracker: NfcTracking) {
        this.tracker = tracker
    }

    fun getSdkVersion(): String {
        return CURRENT_SDK_VERSION
    }
}
