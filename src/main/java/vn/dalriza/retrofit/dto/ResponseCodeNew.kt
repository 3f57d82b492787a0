/*
 * Each constant groups several status code strings in codes.
 */
package vn.dalriza.retrofit.dto

enum class ResponseCodeNew(vararg val codes: String) {
    ERROR_SPECIAL_CASE("L1", "L2", "L3", "L4", "09"),
}
