/*
 * Declares four suspend entry points that all take request data of type T and suspend until a
 * result of type R is available, giving callers one interface to the prompt machinery.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools

/**
 * A [UiRequestController] exposes the dialog requests for a single [UiRequestConsumer]
 * instance.
 *
 * @param R type of value that represents the user's selection.
 * @param T property which is represented on the UI
 */
interface UiRequestController<T, R> {
    /**
     * Makes a new request and suspends until its result is available.
     *
     * @param requestData value that will be rendered inside the dialog
     * @return the result of the request
     */
    suspend fun request(requestData: T): R

    suspend fun requestService(requestData: T): R

    suspend fun get(requestData: T): R

    suspend fun getService(requestData: T): R
}
