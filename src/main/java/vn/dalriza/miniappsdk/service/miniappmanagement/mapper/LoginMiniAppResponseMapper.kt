/*
 * Converts a login response DTO into its model, substituting default-constructed Data and Status
 * instances when either is null.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.mapper

import unnamed.LoginMiniAppResponse
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppResponseDto
import vn.dalriza.network2.model.VDOBaseResponse

fun LoginMiniAppResponseDto.toPojo(): LoginMiniAppResponse =
    LoginMiniAppResponse(
        data = data?.toPojo() ?: LoginMiniAppResponse.Data(),
        responseStatus = status ?: VDOBaseResponse.Status()
    )

/**
 * clientToken is copied as is, with no default applied.
 */
fun LoginMiniAppResponseDto.Data.toPojo(): LoginMiniAppResponse.Data =
    LoginMiniAppResponse.Data(
        clientToken = clientToken
    )
