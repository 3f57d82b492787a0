/*
 * Integer codes for checking whether NFC hardware exists and is switched on.
 */
package viettel.ekyc.nfc

enum class NfcSupport(val value: Int) {
    CHECKING_NFC_EXIST(100),
    NFC_EXIST(101),
    NFC_NOT_EXIST(102),
    CHECKING_NFC_STATUS(110),
    NFC_ON(111),
    NFC_OFF(112);

    companion object {
        /**
         * Unknown codes throw NoSuchElementException.
         */
        fun fromInt(value: Int) = NfcSupport.values().first { it.value == value }
    }
}
