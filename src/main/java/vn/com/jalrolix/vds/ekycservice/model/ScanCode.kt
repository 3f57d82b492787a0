/*
 * Mutable holder whose nullable mrzData can be reassigned after construction.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class ScanCode(
    var mrzData: MRZData?
)
