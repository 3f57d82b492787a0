/*
 * Tells the network layer which response status codes are errors and turns a response carrying one
 * into an Error result.
 */
package vn.com.jalrolix.vds.ekycservice.network

import vn.com.jalrolix.vds.ekycservice.network.dto.ResponseCode
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.service.VDOResponseStatusCodeHandler

internal class EkycStatusCodeHandler : VDOResponseStatusCodeHandler {
    override fun provideStatusCodes(): List<String> {
        // Every ResponseCode except SUCCESS is listed, and subtracting from a list removes only
        // the first matching entry.
        return ResponseCode.values().map { it.code } - ResponseCode.SUCCESS.code
    }

    override fun <T> handleStatusCode(response: VDOBaseResponse): VDONetworkResponse<T> {
        val errorCode = response.status?.code
        val errorMessage = response.status?.message ?: "Unknown error"
        return VDONetworkResponse.Error(
            null,
            errorCode,
            Throwable(
                response.status?.displayMessage ?: errorMessage
            )
        )
    }
}
