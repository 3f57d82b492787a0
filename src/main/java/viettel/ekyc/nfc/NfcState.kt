/*
 * Integer codes for NFC reading stages and failures; fromInt finds a stage by its code.
 */
package viettel.ekyc.nfc

enum class NfcState(val value: Int) {
    NOT_START(0),
    READY(110),
    CONNECTING(120),
    READING(130),
    ENCODING(140),
    TIME_OUT(143),
    FAIL_CONNECTING(144),
    NFC_LOST_TIMEOUT(133),
    FAIL_MRZ(145),
    FAIL_READING(146),
    FAIL_ENCODING(147),
    SUCCESS(150);

    companion object {
        /**
         * Throws NoSuchElementException when no stage has the given code.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
