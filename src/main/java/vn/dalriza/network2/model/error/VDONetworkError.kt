package vn.dalriza.network2.model.error

/**
 * The throwable of an Error result: the server or HTTP code, and an optional message.
 */
class VDONetworkError(val code: String?, message: String?) : Throwable(message)
