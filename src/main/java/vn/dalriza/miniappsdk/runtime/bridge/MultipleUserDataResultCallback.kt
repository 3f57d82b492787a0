/*
 * Resumes a suspended coroutine with the host's user data, first copied into a JSONObject and then
 * cut down to params.dataNames by filterJsonFieldsToJson.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

class MultipleUserDataResultCallback(
    private val continuation: CancellableContinuation<String>,
    private val miniAppBridgeImpl: MiniAppBridgeImpl,
    private val params: MultipleUserDataParam
) :
    (Map<String, Any?>) -> Unit {
    override fun invoke(userData: Map<String, Any?>) {
        val data = JSONObject().apply {
            // With Android's org.json, putting a null value removes the key instead of storing
            // null.
            userData.forEach { (key, value) ->
                put(key, value)
            }
        }
        continuation.resume(miniAppBridgeImpl.filterJsonFieldsToJson(data.toString(), params.dataNames))
    }
}
