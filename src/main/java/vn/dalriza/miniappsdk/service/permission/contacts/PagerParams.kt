/*
 * Paging settings that default to page 1 with 100 rows per page when built through the Kotlin
 * constructor.
 */
package vn.dalriza.miniappsdk.service.permission.contacts

import com.google.gson.annotations.SerializedName

data class PagerParams(
    @SerializedName("pageNumber") val pageNumber: Int = 1,
    @SerializedName("limitRow") val limitRow: Int = 100
)
