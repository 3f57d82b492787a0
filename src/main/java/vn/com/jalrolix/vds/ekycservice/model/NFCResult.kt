/*
 * Wraps a single required Nfc value under the name raw, and @Keep keeps it from code shrinking.
 */
package vn.com.jalrolix.vds.ekycservice.model

import androidx.annotation.Keep

@Keep
data class NFCResult(
    val raw: Nfc
)
