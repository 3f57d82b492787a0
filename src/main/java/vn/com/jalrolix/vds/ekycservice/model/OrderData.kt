/*
 * Holds a single required, non-null order identifier string.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class OrderData(
    val orderId: String
)
