package vn.dalriza.network2.service

import vn.dalriza.network2.model.VDONetworkResponse

/**
 * Receives the one result of an asynchronous request, a Success or an Error.
 */
interface VDONetworkCallback<S> {
    fun onResponse(response: VDONetworkResponse<S>)
}
