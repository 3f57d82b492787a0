/*
 * Converts a single mini-app response DTO into its model, mapping the manifest through the
 * manifest mapper and substituting a default MiniAppManifest or Status when either is null.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.mapper

import vn.dalriza.miniappsdk.common.core.MiniAppManifest
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetMiniAppResponse
import vn.dalriza.network2.model.VDOBaseResponse

fun GetMiniAppResponseDto.toPojo(): GetMiniAppResponse =
    GetMiniAppResponse(
        data = data?.toPojo() ?: MiniAppManifest(),
        responseStatus = status ?: VDOBaseResponse.Status()
    )
