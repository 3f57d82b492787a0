/*
 * Pairs a face match status with its numeric rate, both required, and @Keep keeps it from code
 * shrinking.
 */
package vn.com.jalrolix.vds.ekycservice.model

import androidx.annotation.Keep

@Keep
data class FaceMatchResult(
    val status: String,
    val faceMatchRate: Double
)
