/*
 * Serializable, mutable outcome with a required resultState code and an optional ekycId and error.
 */
package vn.com.jalrolix.vds.ekycservice.model

import java.io.Serializable

data class EkycServiceResult(
    var resultState: Int,
    var ekycId: String? = null,
    var error: EkycErrorState? = null
) : Serializable
