/*
 * Lets a client of the network layer turn responses whose status code it lists into its own
 * result, usually an Error carrying the server code.
 */
package vn.dalriza.network2.service

import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse

interface VDOResponseStatusCodeHandler {
    fun <T> handleStatusCode(response: VDOBaseResponse): VDONetworkResponse<T>

    fun provideStatusCodes(): List<String>
}
