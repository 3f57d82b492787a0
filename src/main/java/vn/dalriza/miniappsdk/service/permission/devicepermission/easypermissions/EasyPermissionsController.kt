/*
 * Suspend API for reading and requesting device permissions and services, plus a Boolean flow from
 * observeLifecycle.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

import kotlinx.coroutines.flow.Flow

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus

interface EasyPermissionsController {

    /**
     * List calls return one nullable status for each permission given.
     */
    suspend fun getPermissionStatus(permissions: List<String>): List<DevicePermissionStatus>

    suspend fun getPermissionStatus(permission: String): DevicePermissionStatus

    suspend fun requestPermissions(permissions: List<String>): List<DevicePermissionStatus>

    suspend fun autoProcessPermission(permissions: List<String>, type: String): List<DevicePermissionStatus>

    /**
     * Service calls take a single service string and return one nullable status, unlike the
     * list-based permission calls.
     */
    suspend fun getService(service: String): DevicePermissionStatus

    suspend fun requestService(service: String): DevicePermissionStatus

    suspend fun observeLifecycle(): Flow<Boolean>

}
