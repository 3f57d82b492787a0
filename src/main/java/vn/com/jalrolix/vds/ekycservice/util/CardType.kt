/*
 * Lists the accepted card kinds, each carrying a type string identical to its constant name.
 */
package vn.com.jalrolix.vds.ekycservice.util

enum class CardType(val type: String) {
    CMND("CMND"),
    CCCD("CCCD"),
    PASSPORT("PASSPORT"),
    BLX("BLX"),
    CMQD("CMQD")
}
