/*
 * Serializable carrier pairing a string key with an optional payload and a type tag taken from the
 * companion's constants, defaulting to TYPE_NONE.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only when data is null or itself serializable.
 */
data class RequestPermission<T>(
    val key: String,
    val data: T,
    val type: String = TYPE_NONE
) : Serializable {
    companion object {
        const val TYPE_NONE = "TYPE_NONE"
        const val TYPE_GET_PERMISSION_STATUS = "TYPE_GET_PERMISSION_STATUS"
        const val TYPE_GET_SERVICE_STATUS = "TYPE_GET_SERVICE_STATUS"
        const val TYPE_REQUEST_PERMISSION = "TYPE_REQUEST_PERMISSION"
        const val TYPE_REQUEST_SERVICE = "TYPE_REQUEST_SERVICE"
        const val TYPE_GO_TO_SETTING = "TYPE_GO_TO_SETTING"
    }
}
