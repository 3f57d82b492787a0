/*
 * Converts the permission-status response DTO and its items into domain objects, replacing every
 * null with a default so callers never see null fields.
 */
package vn.dalriza.miniappsdk.service.permission.mapper

import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponse
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponseDto
import vn.dalriza.miniappsdk.service.permission.feature.entities.PermissionStatusDto
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.PermissionStatus
import vn.dalriza.network2.model.VDOBaseResponse

/**
 * A null data list becomes an empty list, and a null status becomes a default
 * VDOBaseResponse.Status.
 */
fun GetPermissionStatusesResponseDto.toPojo(): GetPermissionStatusesResponse = GetPermissionStatusesResponse(
    data = data?.map { it.toPojo() }?.toList() ?: mutableListOf(),
    status = status ?: VDOBaseResponse.Status()
)

/**
 * A null permissionId becomes 0 and a null isGranted becomes false.
 */
fun PermissionStatusDto.toPojo(): PermissionStatus = PermissionStatus(
    permissionId = permissionId ?: 0,
    isGranted = isGranted ?: false
)
