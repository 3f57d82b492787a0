/*
 * The chip's files as read, each Base64: EF.COM, EF.SOD and the data groups 1, 2, 13, 14 and 15.
 * Gson writes them under these names inside DataVerityObject.
 */
package viettel.ekyc.nfc.model

data class Raw(
    val com: String? = null,
    val sod: String? = null,
    val dg1: String? = null,
    val dg2: String? = null,
    val dg13: String? = null,
    val dg14: String? = null,
    val dg15: String? = null
)
