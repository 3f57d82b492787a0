/*
 * Requests and checks device permissions for a ComponentActivity, leaving every status decision to
 * the injected EasyPermissionInterceptor. A request goes through onRequestPermission, then the
 * system dialog, then onPermissionResult, and both stages share one status map. Service calls skip
 * the interceptor and go to EasyServiceHelper.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

import com.orhanobut.logger.Logger

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.awaitActivityResult
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission

class EasyPermissionHandler(private val permissionInterceptor: EasyPermissionInterceptor) {
    /**
     * Launches the system multiple-permission dialog under the request's key and awaits the grant
     * map. It then has the interceptor turn that map into statuses.
     */
    private suspend fun request(
        activity: ComponentActivity,
        manifestPermissionToRequest: RequestPermission<List<String>>,
        permissionResult: MutableMap<String, DevicePermissionStatus>,
    ): List<DevicePermissionStatus?> {

        // The result is accepted when nothing was asked for or the system returned answers
        val result = activity.awaitActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            key = manifestPermissionToRequest.key,
            input = manifestPermissionToRequest.data.toTypedArray(),
            resultFilter = { resultMap -> manifestPermissionToRequest.data.isEmpty() || resultMap.isNotEmpty() }
        )

        // permissionResult still holds what onRequestPermission wrote into it, so early statuses
        // can be merged with the system's answers.
        return permissionInterceptor.onPermissionResult(activity, result, permissionResult)
    }

    /**
     * Checks are made one at a time in input order, so output index matches input index. An empty
     * list gives an empty result.
     */
    suspend fun checkPermissionStatus(permissions: List<String>, activity: ComponentActivity): List<DevicePermissionStatus?> =
        permissions.map { checkPermissionStatus(it, activity) }.toList()

    suspend fun checkPermissionStatus(devicePermission: String, activity: ComponentActivity): DevicePermissionStatus? =
        permissionInterceptor.onCheckPermissionStatus(devicePermission, activity)

    suspend fun requestPermissions(
        activity: ComponentActivity,
        permission: RequestPermission<List<String>>
    ): List<DevicePermissionStatus?> {
        // A new map is made on each call, so statuses never carry over between requests.
        val permissionResult = mutableMapOf<String, DevicePermissionStatus>()

        // Keeps the caller's key and type but asks only for what the interceptor returns. If that
        // list is empty, the await accepts an empty answer.
        val requestPermission = RequestPermission(
            permission.key,
            permissionInterceptor.onRequestPermission(
                this@EasyPermissionHandler,
                activity,
                permission.data,
                permissionResult
            ), permission.type
        )

        Logger.e("EasyRequest", permissionResult.toString())

        return request(activity, requestPermission, permissionResult)
    }

    suspend fun requestService(
        activity: ComponentActivity,
        permission: RequestPermission<List<String>>
    ): List<DevicePermissionStatus?> = permission.data.map { EasyServiceHelper.requestService(it, activity) }.toList()

    suspend fun checkServiceStatus(activity: ComponentActivity, permission: RequestPermission<List<String>>) = permission.data.map { EasyServiceHelper.checkServiceStatus(it, activity) }.toList()

}
