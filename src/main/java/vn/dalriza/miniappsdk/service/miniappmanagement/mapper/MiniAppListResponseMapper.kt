/*
 * Converts a paged mini-app list response from DTOs into models, walking from the response to its
 * data block, then each content item, the pageable block and the sort blocks. Every null is
 * replaced with a default: numbers become 0, flags become false, nested objects are
 * default-constructed, and a missing content list becomes an empty ArrayList.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.mapper

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetListMiniAppDataDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetListMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.PageableDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.SortDto
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetListMiniAppResponse
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.ListMiniAppData
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.Pageable
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.Sort
import vn.dalriza.network2.model.VDOBaseResponse

fun GetListMiniAppResponseDto.toPojo(): GetListMiniAppResponse =
    GetListMiniAppResponse(
        data = data?.toPojo() ?: ListMiniAppData(),
        responseStatus = status ?: VDOBaseResponse.Status()
    )

/**
 * Sort is mapped twice, once here at the data level and once inside Pageable, and each copy is
 * converted on its own by SortDto.toPojo.
 */
fun GetListMiniAppDataDto.toPojo(): ListMiniAppData =
    ListMiniAppData(
        content = content?.map { it.toPojo() } ?: arrayListOf(),
        pageable = pageable?.toPojo() ?: Pageable(),
        totalPages = totalPages ?: 0,
        totalElements = totalElements ?: 0,
        last = last ?: false,
        numberOfElements = numberOfElements ?: 0,
        first = first ?: false,
        number = number ?: 0,
        size = size ?: 0,
        sort = sort?.toPojo() ?: Sort()
    )

/**
 * When the DTO omits them, sorted and unsorted both default to false, so the model can report
 * neither state.
 */
fun SortDto.toPojo(): Sort =
    Sort(
        sorted = sorted ?: false,
        unsorted = unsorted ?: false,
        empty = empty ?: false
    )

/**
 * A null pageSize, pageNumber or offset maps to 0, so a missing value and a real zero give the
 * same model.
 */
fun PageableDto.toPojo(): Pageable =
    Pageable(
        sort = sort?.toPojo() ?: Sort(),
        pageSize = pageSize ?: 0,
        pageNumber = pageNumber ?: 0,
        offset = offset ?: 0,
        paged = paged ?: false,
        unpaged = unpaged ?: false
    )
