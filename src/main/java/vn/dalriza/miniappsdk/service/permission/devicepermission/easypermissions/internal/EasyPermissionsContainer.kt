/*
 * Holds the one permission engine of the process: a request zygote whose consumer runs each
 * queued request through EasyPermissionHandler on the current activity, the controller callers
 * use, and the foreground tracking. init must run (from Application.initEasyPermissions) before
 * the controller or a manager is used. With autoInitManagers, every activity created afterwards
 * gets a manager, so requests run on whichever activity is in front.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.internal

import android.app.Application
import androidx.activity.ComponentActivity
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionHandler
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionInterceptor
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsConfig
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsController
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.EasyPermissionsManager
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.initializer.ActivityContainer
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.initializer.ManagerActivityAutoInitializer
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.internal.statuses.StatusesController
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.UiRequestConsumer
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.UiRequestZygote
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission

/**
 * With the private constructor, getInstance is the only way in, so every caller shares one
 * handler, one zygote and one statusesController.
 */
internal class EasyPermissionsContainer private constructor() {
    /**
     * The handler is assigned only by init, but the consumer reads it. A request consumed before
     * init therefore throws UninitializedPropertyAccessException.
     */
    private lateinit var handler: EasyPermissionHandler
    private val statusesController = StatusesController()

    /**
     * The zygote is built lazily on first use by controller, createManager or init with
     * autoInitManagers. All of them then share this single instance.
     */
    private val zygote by lazy {
        UiRequestZygote(ZYGOTE_KEY, object : UiRequestConsumer<List<String>, List<DevicePermissionStatus>> {
            override suspend fun request(
                activity: ComponentActivity,
                request: RequestPermission<List<String>>
            ): List<DevicePermissionStatus> {
                // A null data list counts as empty. The Undefined fallback below then names its
                // permission with an empty string.
                val data = request.data ?: emptyList()
                // The request type picks the handler call; TYPE_GET_PERMISSION_STATUS and any
                // unknown type go to checkPermissionStatus. Null results become Undefined with the
                // permission at the same index. For example, data [CAMERA, LOCATION] and results
                // [granted, null] give [granted, Undefined(LOCATION)], and a null beyond the data
                // size gets "".
                return when (request.type) {
                    RequestPermission.TYPE_REQUEST_PERMISSION -> handler.requestPermissions(activity, request)
                    RequestPermission.TYPE_REQUEST_SERVICE -> handler.requestService(activity, request)
                    RequestPermission.TYPE_GET_SERVICE_STATUS -> handler.checkServiceStatus(activity, request)
                    else -> handler.checkPermissionStatus(data, activity)
                }.mapIndexed { index, status ->
                    status ?: DevicePermissionStatus.Undefined(data.getOrElse(index) { "" })
                }
            }
        })
    }

    /**
     * The controller is built on first read from the same zygote the managers consume, so its
     * calls are served by whichever managed activity takes the queue head.
     */
    val controller: EasyPermissionsController by lazy {
        EasyPermissionsControllerImpl(zygote.controller, statusesController)
    }

    /**
     * The handler is set first because queued requests use it. statusesController.init unregisters
     * before registering, so a repeated init adds no second callback.
     */
    fun init(application: Application, config: EasyPermissionsConfig, interceptor: EasyPermissionInterceptor) {
        handler = EasyPermissionHandler(interceptor)
        statusesController.init(application)
        ManagerActivityAutoInitializer.init(application)
        // With this flag, one shared manager joins every created activity. Without it, callers
        // must obtain managers from createManager and init each one on an activity.
        if (config.autoInitManagers) {
            val manager = zygote.createManager()
            ManagerActivityAutoInitializer.addInitializer(manager)
        }
    }

    /**
     * Each call makes a new manager from the shared zygote. The wrapper exposes only init and
     * hides the ActivityContainer type.
     */
    fun createManager(): EasyPermissionsManager {
        val manager: ActivityContainer = zygote.createManager()
        return object : EasyPermissionsManager {
            override fun init(activity: ComponentActivity) = manager.init(activity)
        }
    }

    companion object {
        private const val ZYGOTE_KEY = "EasyPermissionsZygote"
        /**
         * The default synchronized lazy creates the container once, even when getInstance is first
         * called from several threads.
         */
        private val container by lazy { EasyPermissionsContainer() }

        fun getInstance(): EasyPermissionsContainer = container
    }
}
