/*
 * Sort state of a mini app list page.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.pojo

data class Sort(
    val sorted: Boolean = false,
    val unsorted: Boolean = false,
    val empty: Boolean = false
)
