/*
 * Implements the permission controller by delegating: lifecycle observation goes to the statuses
 * controller, while status reads, requests and service checks go to the UI request controller.
 * Single-item calls wrap their argument in a one-element list and unwrap the first result.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.internal

import kotlinx.coroutines.flow.Flow
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsController
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.internal.statuses.StatusesController
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.UiRequestController

internal class EasyPermissionsControllerImpl(
    private val requestsController: UiRequestController<List<String>, List<DevicePermissionStatus>>,
    private val statusesController: StatusesController
) : EasyPermissionsController {

    override suspend fun observeLifecycle(): Flow<Boolean> = statusesController.observe()

    override suspend fun getPermissionStatus(permission: String): DevicePermissionStatus {
        // With one input, its status is read from index 0; first() throws NoSuchElementException
        // if the controller returns an empty list.
        return getPermissionStatus(listOf(permission)).first()
    }

    override suspend fun getPermissionStatus(permissions: List<String>): List<DevicePermissionStatus> {
        return requestsController.get(permissions)
    }

    override suspend fun requestPermissions(permissions: List<String>): List<DevicePermissionStatus> {
        return requestsController.request(permissions)
    }

    // Requests the permissions for the request type, otherwise only reads their current status
    override suspend fun autoProcessPermission(permissions: List<String>, type: String): List<DevicePermissionStatus> {
        // The match is exact, so any other string, including a differently cased one, takes the
        // read-only branch.
        return if (type == "TYPE_REQUEST_PERMISSION") {
            requestPermissions(permissions)
        } else {
            getPermissionStatus(permissions)
        }
    }

    override suspend fun getService(service: String): DevicePermissionStatus {
        // Services use the same one-element list round trip as permissions, through the
        // controller's separate service methods.
        return requestsController.getService(listOf(service)).first()
    }

    override suspend fun requestService(service: String): DevicePermissionStatus {
        return requestsController.requestService(listOf(service)).first()
    }
}
