package vn.dalriza.network2.model

/**
 * Pairs each constant with a string code. Being internal, it is visible only within this module.
 */
internal enum class VDOResponseCode(val code: String) {
    SESSION_EXPIRED("09"),
    COMMON_ERROR("-2")
}
