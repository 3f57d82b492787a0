/*
 * Mutable holder for machine-readable-zone fields, each nullable and with no default, so every
 * field must be passed.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class MRZData(
    var mrzCode: String?,
    var countryCode: String?,
    var dob: String?,
    var name: String?,
    var gender: String?,
    var expiryDate: String?
)
