/*
 * Queue side of a UI request zygote. Each call puts a RequestPermission with a fresh key and the
 * call's type into one queue and suspends until a RequestResult with that key comes back. The
 * activity side (RequestManager through RequestViewModel) takes the head of the queue, runs it
 * with the consumer and hands the result to finish, which also takes the request off the queue.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.internal

import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.FlowQueue
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.UiRequestController
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.tools.models.RequestPermission

internal class RequestControllerImpl<T, R> : UiRequestController<T, R> {
    internal val queue = FlowQueue<RequestPermission<T>>()
    private val results = MutableSharedFlow<RequestResult<T, R>>(extraBufferCapacity = 64)

    private suspend fun enqueue(requestData: T, type: String): R {
        val request = RequestPermission(UUID.randomUUID().toString(), requestData, type)
        try {
            return results
                .onSubscription { queue.add(request) }
                .first { it.request.key == request.key }
                .data
        } catch (e: CancellationException) {
            queue.remove(request)
            throw e
        }
    }

    override suspend fun request(requestData: T): R =
        enqueue(requestData, RequestPermission.TYPE_REQUEST_PERMISSION)

    override suspend fun requestService(requestData: T): R =
        enqueue(requestData, RequestPermission.TYPE_REQUEST_SERVICE)

    override suspend fun get(requestData: T): R =
        enqueue(requestData, RequestPermission.TYPE_GET_PERMISSION_STATUS)

    override suspend fun getService(requestData: T): R =
        enqueue(requestData, RequestPermission.TYPE_GET_SERVICE_STATUS)

    fun finish(result: RequestResult<T, R>) {
        queue.remove(result.request)
        results.tryEmit(result)
    }
}
