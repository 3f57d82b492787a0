/*
 * Immutable single-field wrapper that always holds a non-null Nfc value.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class TapchipData(
    val nfcData: Nfc
)
