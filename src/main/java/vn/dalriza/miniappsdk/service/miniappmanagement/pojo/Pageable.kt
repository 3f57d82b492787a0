/*
 * Paging metadata of a mini app list page.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.pojo

data class Pageable(
    val sort: Sort = Sort(),
    val pageSize: Int = 0,
    val pageNumber: Int = 0,
    val offset: Int = 0,
    val paged: Boolean = false,
    val unpaged: Boolean = false
)
