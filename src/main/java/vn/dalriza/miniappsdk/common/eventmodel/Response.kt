/*
 * Open base type holding an optional event name and sender, both null by default.
 */
package vn.dalriza.miniappsdk.common.eventmodel

open class Response(
    val event: String? = null,
    val sender: String? = null

) {
}
