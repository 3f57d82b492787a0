/*
 * One page of mini apps as the SDK uses it, with the server status kept as responseStatus.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.pojo

import vn.dalriza.network2.model.VDOBaseResponse

data class GetListMiniAppResponse(
    val data: ListMiniAppData,
    val responseStatus: VDOBaseResponse.Status?
) : VDOBaseResponse()
