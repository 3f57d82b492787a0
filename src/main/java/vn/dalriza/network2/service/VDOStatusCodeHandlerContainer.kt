package vn.dalriza.network2.service

import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse

/**
 * Holds the status handlers of one service. handle gives the result of the first handler that
 * lists the response's status code, or null when none does.
 */
class VDOStatusCodeHandlerContainer(val handlers: List<VDOResponseStatusCodeHandler>) {
    fun <S> handle(response: S): VDONetworkResponse<S>? {
        val model = response as? VDOBaseResponse ?: return null
        val code = model.status?.code ?: return null
        return handlers.firstOrNull { code in it.provideStatusCodes() }?.handleStatusCode(model)
    }
}
