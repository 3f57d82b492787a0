/*
 * One page of mini app manifests with its paging metadata, every field defaulted.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.pojo

import vn.dalriza.miniappsdk.common.core.MiniAppManifest

data class ListMiniAppData(
    val content: List<MiniAppManifest> = arrayListOf(),
    val pageable: Pageable = Pageable(),
    val totalPages: Int = 0,
    val totalElements: Int = 0,
    val last: Boolean = false,
    val numberOfElements: Int = 0,
    val first: Boolean = false,
    val number: Int = 0,
    val size: Int = 0,
    val sort: Sort = Sort()
)
