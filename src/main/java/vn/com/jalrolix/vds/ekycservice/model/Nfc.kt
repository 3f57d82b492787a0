/*
 * Holds seven required string fields named com, dg1, dg2, dg13, dg14, dg15 and sod, and @Keep
 * keeps them from code shrinking.
 */
package vn.com.jalrolix.vds.ekycservice.model

import androidx.annotation.Keep

@Keep
data class Nfc(
    val com: String,
    val dg1: String,
    val dg2: String,
    val dg13: String,
    val dg14: String,
    val dg15: String,
    val sod: String
)
