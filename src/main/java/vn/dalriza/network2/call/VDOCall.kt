/*
 * Describes one HTTP request that can run synchronously through execute, which takes the class of
 * the success body, or asynchronously through a callback, and that can be cancelled or cloned.
 */
package vn.dalriza.network2.call

import okhttp3.Request
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.service.VDONetworkCallback
import java.io.IOException

interface VDOCall<S> {

    @Throws(IOException::class)
    fun execute(successClazz: Class<S>): VDONetworkResponse<S?>?

    fun enqueue(callback: VDONetworkCallback<S>)

    fun cancel()

    fun isExecuted(): Boolean

    fun isCanceled(): Boolean

    fun clone(): VDOCall<S>

    fun request(): Request
}
