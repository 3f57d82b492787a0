/*
 * Wires one permission prompt channel from a string key, a UI consumer and a queue config. A
 * single lazily built controller serves callers through the controller property, and createManager
 * hands the same controller to each ActivityContainer it creates.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.initializer.ActivityContainer
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.internal.RequestControllerImpl
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.internal.RequestManager

/**
 * Combines all internal components and exposes the entry points for creating dialog requests.
 *
 * @param consumer implementation responsible for showing the UI
 * @param config optional queue behavior (see [UiRequestConfig.saveQueueState])
 */
class UiRequestZygote<T, R>(
    private val key: String,
    private val consumer: UiRequestConsumer<T, R>,
    private val config: UiRequestConfig = UiRequestConfig()
) {
    /**
     * Created once per zygote on first use, so controller and every manager from createManager
     * hold the same instance.
     */
    private val controllerImpl by lazy { RequestControllerImpl<T, R>() }

    /**
     * Exposes that same controllerImpl object through the narrower public interface.
     */
    val controller: UiRequestController<T,R> by lazy { controllerImpl }

    /**
     * Each call builds a new RequestManager tagged with key. Every manager gets the same
     * controllerImpl, config and consumer.
     */
    fun createManager(): ActivityContainer {
        return RequestManager(
            zygoteKey = key,
            config = config,
            controller = controllerImpl,
            consumer = consumer
        )
    }
}
