/*
 * Wrapper around an optional Raw value, null by default.
 */
package viettel.ekyc.nfc.model

data class DataVerityObject(
    val raw: Raw? = null
)
