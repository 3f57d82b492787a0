/*
 * Mini app lookup result as the SDK uses it: the manifest (never null after mapping) and the
 * server status, kept as responseStatus beside the status field inherited from VDOBaseResponse.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.pojo

import vn.dalriza.miniappsdk.common.core.MiniAppManifest
import vn.dalriza.network2.model.VDOBaseResponse

data class GetMiniAppResponse(
    val data: MiniAppManifest,
    val responseStatus: VDOBaseResponse.Status?
) : VDOBaseResponse()
