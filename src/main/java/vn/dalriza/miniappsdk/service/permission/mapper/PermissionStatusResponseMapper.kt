/*
 * Maps a single permission-status DTO to its domain object, using -1 for a missing permissionId
 * and false for a missing isGranted.
 */
package vn.dalriza.miniappsdk.service.permission.mapper

import vn.dalriza.miniappsdk.service.permission.feature.entities.PermissionStatusResponse
import vn.dalriza.miniappsdk.service.permission.feature.entities.response.PermissionStatusResponseDto

fun PermissionStatusResponseDto.toPojo(): PermissionStatusResponse {
    return PermissionStatusResponse(
        permissionId ?: -1,
        isGranted ?: false
    )
}
