/*
 * Tells the network layer which status codes to route to this handler and turns each such response
 * into an error result that carries the server code.
 */
package vn.dalriza.miniappsdk.service.handle

import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.service.VDOResponseStatusCodeHandler

internal class ApiStatusHandler : VDOResponseStatusCodeHandler {

    @Suppress("UNCHECKED_CAST")
    override fun <T> handleStatusCode(response: VDOBaseResponse): VDONetworkResponse<T> {
        val code: String? = response.status?.code
        val message: String = response.status?.message ?: "Unknown error"
        val displayMessage: String? = response.status?.displayMessage
        // The Throwable uses displayMessage first, then message, then "Unknown error" when both
        // are absent.
        return VDONetworkResponse.Error(response, code, Throwable(displayMessage ?: message)) as VDONetworkResponse<T>
    }

    override fun provideStatusCodes(): List<String> {
        val basicCodes = listOf("401", "403", "500", "400", "502")

        // The list adds every InitMiniAppError code, such as "MAC-070", to the generic HTTP-style
        // codes.
        val initMiniAppCodes = InitMiniAppError.values().map { it.code }

        return basicCodes + initMiniAppCodes
    }
}
