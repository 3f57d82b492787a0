/*
 * The SDK's own failures: a read the caller cancelled, and an NFC UI config that is missing or
 * whose id number or dates cannot be turned into chip keys.
 */
package viettel.ekyc.nfc.exception

sealed class InvalidConfigException(message: String) : Exception(message) {
    object Canceled : InvalidConfigException("The NFC read was cancelled")
    object InvalidNfcUiConfig : InvalidConfigException("The NFC UI config is not valid")
    object MissingNfcUiConfig : InvalidConfigException("The NFC UI config is missing")
}
