/*
 * Extends VDOBaseResponse with a nullable ResultData payload, and @Keep keeps it from being
 * stripped by code shrinking.
 */
package vn.com.jalrolix.vds.ekycservice.model

import androidx.annotation.Keep
import vn.dalriza.network2.model.VDOBaseResponse

@Keep
data class EkycResultResponse(
    val data: ResultData?,
) : VDOBaseResponse()
