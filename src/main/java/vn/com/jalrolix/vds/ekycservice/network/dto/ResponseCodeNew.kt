package vn.com.jalrolix.vds.ekycservice.network.dto

/**
 * One entry stands for several codes, held in an Array<String>. A code matches the entry when it
 * appears in codes.
 */
enum class ResponseCodeNew(vararg val codes: String) {
    //case đặc biêt
    // L1: không decrypt được content
    // L2: results null
    ERROR_SPECIAL_CASE("L1", "L2", "L3", "L4", "09")
}
