/*
 * Marks every permission in the list as granted by its code, without checking any real grant
 * state.
 */
package vn.dalriza.miniappsdk.service.permission.sdkpermission

import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.service.permission.MiniAppPermissionStatus
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.getMiniAppId
import vn.dalriza.miniappsdk.runtime.navigator.MiniAppNavigator
import vn.dalriza.miniappsdk.service.permission.ApprovalType
import vn.dalriza.miniappsdk.service.permission.PermissionCache
import vn.dalriza.miniappsdk.service.permission.PermissionType
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponse
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.PermissionStatus
import vn.dalriza.miniappsdk.service.permission.feature.usecase.GetMiniAppPermissionStatusUseCase
import vn.dalriza.miniappsdk.service.permission.feature.usecase.UpdateMiniAppPermissionStatusUseCase
import vn.dalriza.miniappsdk.service.permission.view.RequestSDKPermissionBottomSheet
import vn.dalriza.miniappsdk.v2.di.inject
import vn.dalriza.network2.model.VDONetworkResponse

fun List<Permission>.granted(): List<MiniAppPermissionStatus> {
    return this.map {
        MiniAppPermissionStatus.Granted(it.code)
    }.toList()
}

/*
 * Decides whether a mini app may use SDK permissions and, where it may not, asks the user through
 * a bottom sheet and records the answer. USER_DATA permissions are checked and updated through
 * server use cases keyed by mini app id and user id; other types are checked against and saved
 * into the local PermissionCache. Sheet callbacks do not return a value. They emit a
 * RequestPermission tagged with a random request id into one shared state flow, and the suspended
 * request call waits for the first emission carrying its own id. The network use cases are wrapped
 * in suspendCancellableCoroutine, and the inner job is cancelled if the caller is cancelled.
 */
/**
 * The activity is held through a WeakReference, so the handler does not keep a finished screen
 * alive. Both the activity and the navigator may be null, and every use of them goes through safe
 * calls.
 */
class SDKPermissionHandler(
    var activity: WeakReference<FragmentActivity>? = null,
    private val permissionCache: PermissionCache,
    val miniApp: MiniApp,
    private var miniAppNavigator: MiniAppNavigator? = null
) : CoroutineScope {

    /**
     * Holds the latest sheet result, with null meaning none. A StateFlow replays its current value
     * to each new collector, so waiters must filter by request id to skip an earlier result.
     */
    private val resultFlow = MutableStateFlow<RequestPermission<List<MiniAppPermissionStatus>>?>(null)

    /**
     * Main is used so that the sheet callbacks emit on the UI thread. SupervisorJob keeps one
     * failing child from cancelling the other launches in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private val updatePermissionStatusUseCase:UpdateMiniAppPermissionStatusUseCase by inject()

    private val getPermissionStatusUseCase:GetMiniAppPermissionStatusUseCase by inject()

    /**
     * If the activity reference is null or already cleared, no sheet is shown and every permission
     * is reported as denied for this request id.
     */
    private fun showRequestSDKPermissionBottomSheet(
        requestId: String,
        permissions: List<Permission>,
        useSameReason: Boolean = false
    ) {
        this.activity?.get()?.let { activity ->
            RequestSDKPermissionBottomSheet.newInstance(ArrayList(permissions), miniApp, useSameReason)
                .also { bottomSheet ->
                    bottomSheet.onDismiss = {
                        // Dismissing the sheet without choosing counts as denying every permission
                        // it showed.
                        onDeny(requestId, permissions)
                    }
                    // The sheet reports a per-permission map, so one accept can mix granted and
                    // denied entries.
                    bottomSheet.onAccept = { result ->
                        onAccept(requestId, result)
                    }
                    bottomSheet.onDenied = {
                        onDeny(requestId, permissions)
                    }
                    bottomSheet.onClickPolicy = {
                        // With no terms link in the manifest attributes, the click does nothing.
                        // Links containing the fixed path open in the in-app policy screen, and
                        // any other link goes to openExternalUrl with the current activity.
                        miniApp.miniAppManifest.attribute?.termsLink?.let { termLink ->
                            if (termLink.contains("cms.walletapp.example/news")) {
                                miniAppNavigator?.openPolicyScreen(termLink)
                            } else {
                                miniAppNavigator?.openExternalUrl(activity, termLink)
                            }
                        }
                    }
                    bottomSheet.show(
                        activity.supportFragmentManager,
                        "RequestSDKPermissionBottomSheet"
                    )
                }
        } ?: onDeny(requestId, permissions)
    }

    /**
     * emit is a suspend call, so it runs inside launch on this Main-bound scope instead of
     * directly in the sheet callback.
     */
    private fun onDeny(requestId: String, permissions: List<Permission>) {
        launch {
            val resultPermissions = permissions.map { permission ->
                MiniAppPermissionStatus.Denied(permission.code)
            }
            resultFlow.emit(RequestPermission(requestId, resultPermissions))
        }
    }

    /**
     * Maps each entry to Granted when its value is true and to Denied otherwise, keeping the map's
     * iteration order.
     */
    private fun onAccept(requestId: String, permissions: Map<Permission, Boolean>) {
        launch {
            val mappedPermissions = permissions.map { responsePermission ->
                if (responsePermission.value) {
                    MiniAppPermissionStatus.Granted(responsePermission.key.code)
                } else {
                    MiniAppPermissionStatus.Denied(responsePermission.key.code)
                }
            }
            resultFlow.emit(RequestPermission(requestId, mappedPermissions))
        }
    }

    /**
     * Takes one of three routes. An approval type other than VDS_USER is granted at once, without
     * consulting the cache or the server. USER_DATA asks the server about this single id. Any
     * other type is decided by the local cache.
     */
    suspend fun checkPermission(permission: Permission, userId: String): MiniAppPermissionStatus =
        suspendCancellableCoroutine { continuation ->
            if (!isNeedUserApprove(permission.approvalType)) {
                continuation.resume(MiniAppPermissionStatus.Granted(permission.code))
                return@suspendCancellableCoroutine
            }

            if (permission.type == "USER_DATA") {
                // The inner scope is built from the caller's context, so it inherits the caller's
                // dispatcher and job.
                val scope = CoroutineScope(continuation.context).launch {
                    when (val response = getPermissionStatusUseCase.invoke(miniApp.getMiniAppId(), listOf(permission.id), userId)) {
                        is VDONetworkResponse.Success -> {
                            val system = response.body as GetPermissionStatusesResponse
                            // Only the first returned entry is read. A missing entry or isGranted
                            // false both give Denied.
                            val permissionStatus = system.data.firstOrNull()
                            if (permissionStatus?.isGranted == true) {
                                continuation.resume(MiniAppPermissionStatus.Granted(permission.code))
                            } else {
                                continuation.resume(MiniAppPermissionStatus.Denied(permission.code))
                            }
                        }
                        is VDONetworkResponse.Error -> {
                            // Network failures resolve to Denied instead of throwing to the
                            // caller.
                            continuation.resume(MiniAppPermissionStatus.Denied(permission.code))
                        }
                        else -> {
                            continuation.resume(MiniAppPermissionStatus.Denied(permission.code))
                        }
                    }
                }
                // Cancelling the suspended caller cancels the pending server request.
                continuation.invokeOnCancellation {
                    scope.cancel()
                }
            } else {
                // Only the presence of a cache entry matters, and any non-null entry counts as
                // granted.
                val result = permissionCache.getPermission(permission.id)
                if (result == null) {
                    continuation.resume(MiniAppPermissionStatus.Denied(permission.code))
                } else {
                    continuation.resume(MiniAppPermissionStatus.Granted(permission.code))
                }
            }
        }

    /**
     * Only VDS_USER needs the user's approval; every other approval type is treated as granted.
     */
    private fun isNeedUserApprove(approvalType: ApprovalType): Boolean {
        return approvalType == ApprovalType.VDS_USER
    }

    /**
     * Statuses come back grouped by route, not in input order. Non-USER_DATA results come first,
     * then auto-granted USER_DATA ones, then server answers. Example: A device (cached), B device
     * (VDS_USER, not cached), C USER_DATA (VDS_USER), D USER_DATA (other type) gives [A Granted, B
     * Denied, D Granted, C as the server says].
     */
    suspend fun checkMultiPermission(permissions: List<Permission>, userId: String): List<MiniAppPermissionStatus> =
        suspendCancellableCoroutine { continuation ->
            val listUserDataPermission = mutableListOf<Permission>()
            val listOtherPermission = mutableListOf<Permission>()
            val listResult = mutableListOf<MiniAppPermissionStatus>()

            // An empty input resumes at once with an empty list.
            if (permissions.isEmpty()) {
                continuation.resume(listResult)
                return@suspendCancellableCoroutine
            }

            permissions.forEach {
                if (it.type.equals(PermissionType.USER_DATA.type)) {
                    listUserDataPermission.add(it)
                } else {
                    listOtherPermission.add(it)
                }
            }

            if (listOtherPermission.isNotEmpty()) {
                listOtherPermission.forEach {
                    val result = permissionCache.getPermission(it.id)
                    // A non-VDS_USER permission is Granted whether or not it is cached.
                    if (result == null && isNeedUserApprove(it.approvalType)) {
                        listResult.add(MiniAppPermissionStatus.Denied(it.code))
                    } else {
                        listResult.add(MiniAppPermissionStatus.Granted(it.code))
                    }
                }
            }

            // With nothing to ask the server, the call resumes synchronously with the local
            // results.
            if (listUserDataPermission.isEmpty()) {
                continuation.resume(listResult)
                return@suspendCancellableCoroutine
            }

            if (listUserDataPermission.isNotEmpty()) {
                val listPermissionIds = mutableListOf<Int>()
                listUserDataPermission.forEach {
                    if (isNeedUserApprove(it.approvalType)) {
                        listPermissionIds.add(it.id)
                    } else {
                        listResult.add(MiniAppPermissionStatus.Granted(it.code))
                    }
                }
                // The server is asked only about the ids still needing approval. The local results
                // collected so far stay in listResult, and the server's answers are appended after
                // them.
                val scope = CoroutineScope(continuation.context).launch {
                    when (val response = getPermissionStatusUseCase.invoke(
                        miniApp.getMiniAppId(),
                        listPermissionIds,
                        userId
                    )) {
                        is VDONetworkResponse.Success -> {
                            val data = response.body?.data
                            if (data != null) {
                                for (d in data) {
                                    // Server entries are matched back to the input by permission
                                    // id. An id that matches no input permission yields an empty
                                    // code.
                                    val matchingPermission = permissions.find { it.id == d.permissionId }
                                    val code = matchingPermission?.code ?: ""
                                    if (d.isGranted) {
                                        listResult.add(MiniAppPermissionStatus.Granted(code))
                                    } else {
                                        listResult.add(MiniAppPermissionStatus.Denied(code))
                                    }
                                }
                            } else {
                               // A successful response without data denies every id that was asked
                               // about.
                               for (d in listPermissionIds) {
                                   listResult.add(MiniAppPermissionStatus.Denied(permissions.find { it.id == d }?.code ?: ""))
                               }
                            }
                        }
                        else -> {
                            // An error or any other response type likewise denies every id that
                            // was asked about.
                            for (d in listPermissionIds) {
                                listResult.add(MiniAppPermissionStatus.Denied(permissions.find { it.id == d }?.code ?: ""))
                            }
                        }
                    }

                    // Resumes only while the continuation is active, so a caller cancelled during
                    // the request is not resumed.
                    continuation.takeIf { it.isActive }?.resume(listResult)
                }
                continuation.invokeOnCancellation {
                    scope.cancel()
                }
            }
        }.toList()

    /**
     * Runs checkMultiPermission first, then shows the sheet only for permissions that are not
     * granted. Statuses whose code matches no input permission are dropped. Example: A already
     * granted and X granted in the sheet returns [X Granted, A Granted], with new answers ahead of
     * the earlier grants.
     */
    suspend fun requestPermission(permissions: List<Permission>, userId:String, useSameReason: Boolean = false): List<MiniAppPermissionStatus> {
        val result = mutableListOf<MiniAppPermissionStatus>()
        val cachePermissions = mutableListOf<Permission>()
        val multiResult = checkMultiPermission(permissions, userId)
        multiResult.forEach { item ->
            val permission = permissions.find { it.code == item.permissionCode }
            if (item.isGranted()){
                result.add(item)
            } else {
                permission?.let { cachePermissions.add(it) }
            }
        }
        // When everything is already granted, no sheet is shown.
        if (cachePermissions.isEmpty()) {
            return result
        }
        // The random id ties this call to its own sheet result inside the shared flow.
        val requestId = UUID.randomUUID().toString()

        // onStart shows the sheet only after collection has begun, so the result the callbacks
        // emit cannot be missed. Any older result left in the flow is skipped by the key check.
        val actionResult = resultFlow.onStart {
            showRequestSDKPermissionBottomSheet(requestId, cachePermissions, useSameReason)
        }.filterNotNull().first { it.key == requestId }
        val response = actionResult.data
        val listRequestResult = mutableListOf<MiniAppPermissionStatus>()
        // The linked map keeps the sheet's permission order. A permission absent from the response
        // defaults to Denied().
        val requestPermissions = linkedMapOf<Permission, MiniAppPermissionStatus>().apply {
            cachePermissions.forEach { permission ->
                val status = response.find { it.permissionCode == permission.code} ?: MiniAppPermissionStatus.Denied()
                put(permission, status)
            }
        }
        // An empty response skips persistence, so only the statuses that were already granted are
        // returned.
        if (response.isNotEmpty()) {
            val updateResult = updatePermissionStatus(requestPermissions, userId)
            listRequestResult.addAll(updateResult)
        }
        listRequestResult.addAll(result)
        return listRequestResult
    }

    /**
     * Splits the answers by type. Non-USER_DATA entries are handled locally and come first in the
     * result. When USER_DATA choices are present, they are then sent to the server and appended.
     */
    private suspend fun updatePermissionStatus(permissions: Map<Permission, MiniAppPermissionStatus>, userId: String): List<MiniAppPermissionStatus> =
        suspendCancellableCoroutine { continuation ->
            val statuses = mutableListOf<PermissionStatus>()
            val miniAppPermissionStatus = mutableListOf<MiniAppPermissionStatus>()
            val listDeviceDataPermission = mutableMapOf<Permission, MiniAppPermissionStatus>()
            val listUserDataPermission = mutableMapOf<Permission, MiniAppPermissionStatus>()

            permissions.forEach {
                if (it.key.type == PermissionType.USER_DATA.type) {
                    listUserDataPermission[it.key] = it.value
                } else {
                    listDeviceDataPermission[it.key] = it.value
                }
            }

            if (listDeviceDataPermission.isNotEmpty()) {
                val list = mutableListOf<MiniAppPermissionStatus>()
                listDeviceDataPermission.forEach {
                    if (it.value.isGranted()) {
                        // Only grants are cached. A denial leaves no cache entry, which the checks
                        // later read as Denied.
                        permissionCache.savePermission(it.key)
                    }
                    list.add(it.value)
                }
                miniAppPermissionStatus.addAll(list)
                if (listUserDataPermission.isEmpty()) {
                    continuation.resume(miniAppPermissionStatus)
                    return@suspendCancellableCoroutine
                }
            }
            if (listUserDataPermission.isNotEmpty()) {
                listUserDataPermission.forEach {
                    // Each choice is sent as its permission id paired with its granted flag.
                    statuses.add(PermissionStatus(it.key.id, it.value.isGranted()))
                }

                val scope = CoroutineScope(continuation.context).launch {
                    // The update carries the mini app id, the user id, the statuses and the
                    // manifest version.
                    when (val response = updatePermissionStatusUseCase.invoke(miniApp.getMiniAppId(), userId, statuses, miniApp.miniAppManifest.version)) {
                        is VDONetworkResponse.Success -> {
                            for (item in listUserDataPermission) {
                                // On success, the user's choices are returned unchanged.
                                miniAppPermissionStatus.add(item.value)
                            }
                            continuation.resume(miniAppPermissionStatus)
                        }
                        is VDONetworkResponse.Error -> {
                            for (item in listUserDataPermission) {
                                // On error, every choice is reported as Denied, even one the user
                                // granted, because nothing was stored on the server.
                                miniAppPermissionStatus.add(MiniAppPermissionStatus.Denied(item.key.code))
                            }
                            continuation.resume(miniAppPermissionStatus)
                        }
                        else -> {
                            // Any other response type returns the choices as the user made them.
                            for (item in listUserDataPermission) {
                               miniAppPermissionStatus.add(item.value)
                            }
                            continuation.resume(miniAppPermissionStatus)
                        }
                    }
                }
                continuation.invokeOnCancellation {
                    scope.cancel()
                }
            }
        }

    /**
     * Checks first and returns an existing grant directly. Otherwise it shows a one-permission
     * sheet and returns the first status of the matching result. Grants on this path are written
     * to the local cache, and USER_DATA answers are also sent through the update use case.
     */
    suspend fun requestPermission(permission: Permission, userId: String): MiniAppPermissionStatus {
        val statusPermission = checkPermission(permission, userId)
        return if (statusPermission.isGranted()) {
            statusPermission
        } else {
            val requestId = UUID.randomUUID().toString()

            // clean old result
            clearResult()

            // The sheet is opened only once collection has started, so its emission is observed.
            resultFlow.onStart {
                showRequestSDKPermissionBottomSheet(requestId, listOf(permission))
            }.filterNotNull().onEach {
                if (it.key == requestId) it.data.forEach { item ->
                    if (item.isGranted()) {
                        permissionCache.savePermission(permission)
                    }
                }
            }
                .first { it.key == requestId }
                .data.first().let { status ->
                    if (permission.type == PermissionType.USER_DATA.type) {
                        updatePermissionStatus(mapOf(permission to status), userId).first()
                    } else {
                        status
                    }
                }
        }
    }

    /**
     * Resetting to null means the StateFlow no longer replays a stale result, and filterNotNull
     * skips the null value.
     */
    private fun clearResult() {
        resultFlow.value = null
    }

    /**
     * After this, no further sheet can be shown because the activity is gone, and the policy-link
     * navigation calls do nothing through their safe calls.
     */
    fun destroy() {
        activity?.clear()
        activity = null
        miniAppNavigator = null
    }
}
