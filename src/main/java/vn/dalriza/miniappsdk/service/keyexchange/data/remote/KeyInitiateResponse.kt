/*
 * Models the initiate reply. Its nested Data carries the public key, p and g, and each of them is
 * null when missing.
 */
package vn.dalriza.miniappsdk.service.keyexchange.data.remote

import vn.dalriza.network2.model.VDOBaseResponse

data class KeyInitiateResponse(
    val data: Data? = null
) : VDOBaseResponse() {
    data class Data(
        val publicKey: String? = null,
        val p: String? = null,
        val g: Int? = null,
    ) {
        // Usable only when the public key, prime and generator are all present
        fun isValid(): Boolean {
            // orEmpty makes a null string and an empty string both fail, while g equal to 0 still
            // passes.
            return publicKey.orEmpty().isNotEmpty() && p.orEmpty().isNotEmpty() && g != null
        }
    }
}
