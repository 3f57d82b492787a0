/*
 * Handles device-permission requests and status checks for a mini app. It maps each mini-app
 * permission code to one or more controller permission or service keys, then relabels the answer
 * with the caller's code. Some steps leave the app, such as the GPS service prompt or the app
 * settings screen. For those, the pending request is stored in cachedRequest, and the suspending
 * caller waits on resultFlow for an entry with its own request id. The init collector fills that
 * entry when the controller's lifecycle flow emits true. The permanently-denied dialog answers the
 * same way, through onDeny or onGoToSetting.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission

import android.Manifest
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.service.permission.PermissionCode
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsController
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.AppSettingsManager
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.isGranted
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.isServiceDisabled
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.isServiceEnabled
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.isServiceNotApplicable
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext.request
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.copy
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission
import vn.dalriza.miniappsdk.service.permission.view.PermanentlyDeniedDialog
import vn.dalriza.miniappsdk.v2.MiniAppSdk
import vn.dalriza.miniappsdk.v2.di.inject

class DevicePermissionHandler(
    var activity: WeakReference<FragmentActivity>? = null,
    val miniApp: MiniApp
) : CoroutineScope {
    /**
     * Work runs on the main dispatcher, so dialog display and flow updates share one thread. The
     * SupervisorJob keeps a failing child, such as one onDeny emit, from cancelling the lifecycle
     * collector started in init.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private val permissionsController: EasyPermissionsController by inject()
    private val sdkConfig: SdkConfig by inject()
    /**
     * Shared mailbox keyed by request id. It starts as null, and waiters skip that value with
     * filterNotNull. A value left from an earlier request is ignored because its key will not
     * match.
     */
    private val resultFlow = MutableStateFlow<RequestPermission<List<DevicePermissionStatus>>?>(null)
    /**
     * Holds at most one pending out-of-app request. Setting it replaces any earlier one, and the
     * lifecycle collector clears it once answered.
     */
    private var cachedRequest: RequestPermission<List<String>>? = null
    /**
     * The permission whose settings screen was last opened from the dialog, so its status is
     * re-read with the caller's code on return.
     */
    private var settingPermission: Permission? = null

    init {
        // Runs for the handler's whole life. It is the only place that turns a cachedRequest into
        // a resultFlow value.
        launch {
            permissionsController
                .observeLifecycle()
                .collectLatest {
                    // Only a true emission triggers a re-check. On false the pending request stays
                    // cached.
                    if (!it) return@collectLatest
                    // Nothing is pending, so the collector skips this emission and publishes
                    // nothing.
                    val cached = cachedRequest ?: run {
                        cachedRequest = null
                        return@collectLatest
                    }
                    // One status is added per cached code, in order. A type not named in the when
                    // adds nothing, and the published list is then empty.
                    val result= ArrayList<DevicePermissionStatus>()
                    cached.data.forEach { code ->
                        when(cached.type){
                            "TYPE_REQUEST_PERMISSION"->{
                                result.add(permissionsController.getPermissionStatus(code))
                            }
                            "TYPE_REQUEST_SERVICE"->{
                                result.add(permissionsController.getService(code))
                            }
                            "TYPE_GO_TO_SETTING"->{
                                result.add(settingPermission?.let { checkPermissionStatus(it) } ?: permissionsController.getPermissionStatus(code))
                            }
                        }

                    }
                    // Republishes under the cached key, so only the waiter that created this
                    // request matches it in its first { } filter.
                    resultFlow.value = RequestPermission(cached.key,result.toList(), cached.type)
                    // Cleared after publishing, so a later true emission does not answer the same
                    // request twice.
                    cachedRequest = null
                }
        }
    }

    /**
     * Requests the permission, prompting where the controller does. If the answer needs the
     * permanently-denied dialog, the call suspends until the dialog path answers under a fresh
     * request id.
     */
    suspend fun requestPermission(permission: Permission): DevicePermissionStatus {
        val result = when (permission.code) {
            PermissionCode.LOCATION_PERMISSION.code -> {
                onHandleLocationPermission(permission)
            }
            PermissionCode.PHOTOS_PERMISSION.code -> {
                onHandlePhotoPermission(permission, "TYPE_REQUEST_PERMISSION")
            }
            PermissionCode.VIDEOS_PERMISSION.code -> {
                onHandleVideoPermission(permission, "TYPE_REQUEST_PERMISSION")
            }
            PermissionCode.AUDIO_PERMISSION.code -> {
                onHandleAudioPermission(permission, "TYPE_REQUEST_PERMISSION")
            }
            PermissionCode.DOCUMENT_PERMISSION.code->{
                onHandleDocumentPermission(permission,"TYPE_REQUEST_PERMISSION")
            }
            PermissionCode.CONTACTS_PERMISSION.code -> {
                onHandleContactPermission(permission, "TYPE_REQUEST_PERMISSION")
            }
            PermissionCode.LOCAL_AUTHENTICATION_PERMISSION.code -> {
                // Local authentication is always reported granted, and no controller call is made.
                DevicePermissionStatus.Granted(permission.code)
            }
            else -> {
                onHandleDefaultPermission(permission)
            }
        }
        // Contacts show the dialog even on a plain Denied. Every other code needs
        // PermanentlyDenied. Example: contacts Denied leads to the dialog, while photos Denied is
        // returned directly.
        val isNeedToShowDialog =
            result is DevicePermissionStatus.PermanentlyDenied ||
                    (result is DevicePermissionStatus.Denied && permission.code == PermissionCode.CONTACTS_PERMISSION.code)

        if (!isNeedToShowDialog) {
            return result
        }

        // A fresh id ties this wait to the answer from this one dialog.
        val requestId = UUID.randomUUID().toString()
        // The dialog is shown in onStart, so collection is already in place before any callback
        // can emit. filterNotNull drops the initial null.
        val resultEmit = resultFlow.onStart {
            showPermanentlyDeniedDialog(requestId,permission,result)
        }.filterNotNull().first {
            it.key == requestId
        }

        // Every path that answers this key publishes a list of exactly one status, so first()
        // reads that status.
        return resultEmit.data.first()
    }

    /**
     * Wires the dialog buttons to the two ways of answering requestId. Dismissing returns the
     * original status. Opening settings defers the answer until the lifecycle collector re-reads
     * the status.
     */
    private fun showPermanentlyDeniedDialog(
        requestId: String,
        permission: Permission,
        result: DevicePermissionStatus
    ) {
        // With no live activity, no dialog is shown and the original status is published for
        // requestId here.
        val fragmentActivity = activity?.get() ?: run {
            resultFlow.value = RequestPermission(requestId, listOf(result))
            return
        }
        val permanentlyDeniedDialog = PermanentlyDeniedDialog.newInstance(miniApp, permission).apply {
            onDismiss = {
                onDeny(requestId, result)
            }
            // If app settings fail to open, the original status is returned through onDeny, as on
            // dismiss.
            onGoToSettings = {
                val openSuccess = AppSettingsManager.openAppSettings(fragmentActivity, MiniAppSdk.getInstance().hostAppApplicationId ?: "")
                if (openSuccess) {
                    dismiss()
                    settingPermission = permission
                    onGoToSetting(fragmentActivity, requestId, permission.code)
                } else {
                    onDeny(requestId, result)
                }
            }
        }
        permanentlyDeniedDialog.show(fragmentActivity.supportFragmentManager,"DialogForceUpdateApp")
    }

    /**
     * Callbacks are not suspending, so the emit runs in a new coroutine on this scope. The status
     * is the one that triggered the dialog, unchanged.
     */
    private fun onDeny(requestId: String, result: DevicePermissionStatus) {
        launch { resultFlow.emit(RequestPermission(requestId, listOf(result))) }
    }

    /**
     * The request is cached once settings have opened, so the lifecycle collector finds it on return.
     * It then reads the permission's current status under the same requestId. For example, a user
     * who grants the permission in settings makes the waiting requestPermission return that fresh
     * status.
     */
    private fun onGoToSetting(fragmentActivity: FragmentActivity, requestId: String, devicePermission: String) {
        cachedRequest = RequestPermission(requestId, listOf(devicePermission), "TYPE_GO_TO_SETTING")
    }

    /**
     * Reports the status with the same per-code routing as requestPermission. The media, document
     * and contact helpers are shared and differ only in the type string they pass to
     * autoProcessPermission. Location and unknown codes use status reads only.
     */
    suspend fun checkPermissionStatus(permission: Permission): DevicePermissionStatus  {
        when (permission.code) {
            PermissionCode.LOCATION_PERMISSION.code -> {
                // A GPS service that is not enabled is returned first, with the location code and
                // the service's error.
                val gpsService = permissionsController.getService("GPS_SERVICE")
                if (!gpsService.isServiceEnabled()) {
                    return gpsService.copy(permission.code, error = gpsService.error)

                }

                // Either location permission counts. Example: coarse granted and fine denied
                // returns the coarse Granted, relabeled with the location code.
                val coarsePermission = permissionsController.getPermissionStatus(Manifest.permission.ACCESS_COARSE_LOCATION)
                val finePermissionStatus = permissionsController.getPermissionStatus(Manifest.permission.ACCESS_FINE_LOCATION)

                if (coarsePermission.isGranted()) {
                    return coarsePermission.copy(permission.code)
                }

                if (finePermissionStatus.isGranted()) {
                    return finePermissionStatus.copy(permission.code)
                }

                // Neither is granted, so the fine-location status is what the caller sees.
                return finePermissionStatus.copy(permission.code)
            }
            PermissionCode.PHOTOS_PERMISSION.code->{
                return onHandlePhotoPermission(permission, "TYPE_GET_PERMISSION_STATUS")
            }
            PermissionCode.VIDEOS_PERMISSION.code->{
                return onHandleVideoPermission(permission, "TYPE_GET_PERMISSION_STATUS")
            }
            PermissionCode.AUDIO_PERMISSION.code->{
                return onHandleAudioPermission(permission, "TYPE_GET_PERMISSION_STATUS")
            }
            PermissionCode.DOCUMENT_PERMISSION.code->{
                return onHandleDocumentPermission(permission,"TYPE_GET_PERMISSION_STATUS")
            }
            PermissionCode.CONTACTS_PERMISSION.code->{
                return onHandleContactPermission(permission,"TYPE_GET_PERMISSION_STATUS")
            }
            PermissionCode.LOCAL_AUTHENTICATION_PERMISSION.code->{
                return DevicePermissionStatus.Granted(permission.code)
            }
            else -> {
                // An unknown code is passed to the controller as its own permission name.
                return permissionsController.getPermissionStatus(permission.code)
            }
        }
    }

    /**
     * Get video permission status
     *
     * @param permission Permission
     * @return Status
     */
    private suspend fun onHandleVideoPermission(permission: Permission, type: String): DevicePermissionStatus {

        // On Android 13 (TIRAMISU) and later the video-specific key is used, and its status is
        // returned without relabeling. Older versions fall back to the storage key and relabel the
        // result with the caller's code.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsController.autoProcessPermission(listOf("VIDEOS_PERMISSION"), type).first()
        } else {
            permissionsController.autoProcessPermission(listOf("STORAGE_PERMISSION"), type).first().copy(permission.code)
        }
    }

    /**
     * Contacts use a single controller key on every Android version, relabeled with the caller's
     * code.
     */
    private suspend fun onHandleContactPermission(
        permission: Permission,
        type: String
    ): DevicePermissionStatus {
        return permissionsController.autoProcessPermission(listOf("CONTACTS_PERMISSION"), type).first().copy(permission.code)
    }

    /**
     * Get Photo permission status
     *
     * @param permission Permission
     * @return Status
     */
    private suspend fun onHandlePhotoPermission(permission: Permission, type: String): DevicePermissionStatus {

        // Same version split as the video helper, with the photo-specific key on Android 13 and
        // later.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsController.autoProcessPermission(listOf("PHOTOS_PERMISSION"), type).first()
        } else {
            permissionsController.autoProcessPermission(listOf("STORAGE_PERMISSION"), type).first().copy(permission.code)
        }
    }

    /**
     * Get Audio permission status
     *
     * @param permission Permission
     * @return Status
     */
    private suspend fun onHandleAudioPermission(permission: Permission, type: String): DevicePermissionStatus {
        // Same version split as the video helper, with the audio-specific key on Android 13 and
        // later.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsController.autoProcessPermission(listOf("AUDIO_PERMISSION"), type).first()
        } else {
            permissionsController.autoProcessPermission(listOf("STORAGE_PERMISSION"), type).first().copy(permission.code)
        }
    }

    /**
     * Get Document permission status
     *
     * @param permission Permission
     * @return Status
     */
    private suspend fun onHandleDocumentPermission(permission: Permission, type: String): DevicePermissionStatus {
        // Storage permission is only consulted below Android 10 (Q), or on Android 10 when the app
        // still runs with legacy external storage.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy())
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return permissionsController.autoProcessPermission(
                listOf("STORAGE_PERMISSION"),
                type
            ).first().copy(permission.code)
        }

        // Scoped storage: documents need no runtime permission
        return DevicePermissionStatus.Granted(permission.code)
    }

    /**
     * Get Location permission status
     *
     * @param permission Permission
     * @return Status
     */
    private suspend fun onHandleLocationPermission(permission: Permission): DevicePermissionStatus {
        // Checks the GPS service before touching the permission. A not-applicable service ends the
        // call with that status, relabeled.
        val gpsService = permissionsController.getService("GPS_SERVICE")
        if (gpsService.isServiceNotApplicable()) return gpsService.copy(permission.code, error = gpsService.error)
        val serviceStatus: DevicePermissionStatus
        // A disabled service is requested out of the app. The answer comes back through the
        // lifecycle collector as a TYPE_REQUEST_SERVICE result under this requestId.
        if (gpsService.isServiceDisabled()) {
            val requestId = UUID.randomUUID().toString()
            val request = RequestPermission(requestId, listOf("GPS_SERVICE"), "TYPE_REQUEST_SERVICE")
            // Cached before requestService runs in onStart, so the collector already has the
            // request when the lifecycle flow next emits true.
            cachedRequest = request
            val cachedDevicePermissionResult = resultFlow.onStart {
                permissionsController.requestService("GPS_SERVICE")
            }.filterNotNull().first {
                it.key == request.key
            }
            serviceStatus = cachedDevicePermissionResult.data.first()
        } else serviceStatus = gpsService
        // If the service is still not enabled after the prompt, the location permission is never
        // requested.
        if (!serviceStatus.isServiceEnabled()) return serviceStatus.copy(permission.code, error = serviceStatus.error)
        // The location permission is requested only with GPS enabled. Its status is returned as
        // produced by the request extension.
        return permissionsController.request(*arrayOf("LOCATION_PERMISSION")).first()
    }

    /**
     * Request the given permission
     *
     * @param permission Permission
     * @return Status
     */
    private suspend fun onHandleDefaultPermission(permission: Permission): DevicePermissionStatus {
        // Any code without its own branch is requested under its own name. The first status of the
        // returned list is the result.
        return permissionsController.requestPermissions(listOf(permission.code)).first()
    }

    /**
     * Drops the activity reference. Later dialog requests then find no activity and answer with
     * the original status in showPermanentlyDeniedDialog.
     */
    fun destroy(){
        activity?.clear()
        activity = null
        cancel()
    }
}
