package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.internal

import java.io.Serializable
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission

/**
 * Chứa dữ liệu yêu cầu và kết quả phản hồi.
 */
data class RequestResult<T, R>(
    val request: RequestPermission<T>,
    val data: R,
) : Serializable
