/*
 * Turns raw data source replies into results the caller can act on. Each permission call goes to
 * PermissionRemoteDataSource, and the envelope's status is then checked, so a transport success
 * with a business failure still comes back as an Error. Successful status reads are mapped from
 * the DTO to the domain model through toPojo, while successful updates return the base response
 * unchanged. PDF downloads pass straight through with no status check.
 */
package vn.dalriza.miniappsdk.service.permission.feature.repo

import okhttp3.ResponseBody
import vn.dalriza.miniappsdk.service.permission.feature.datasource.PermissionRemoteDataSource
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponse
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponseDto
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.PermissionStatus
import vn.dalriza.miniappsdk.service.permission.mapper.toPojo
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse

class PermissionRepositoryImpl(private val dataSource: PermissionRemoteDataSource) :
    PermissionRepository {

    override suspend fun getMiniAppPermissionStatus(
        permissionIds: List<Int>,
        miniAppId: Int,
        customerId: String
    ): VDONetworkResponse<GetPermissionStatusesResponse> {
        val response = dataSource.getPermissionStatus(miniAppId, permissionIds, customerId)
        when (response) {
            is VDONetworkResponse.Success -> {
                // Status code "00" is the only value treated as success. For example, a body with
                // code "05" or with a null status yields an Error whose message and code are
                // copied from that status, and either may be null.
                val body = response.body as GetPermissionStatusesResponseDto
                if (body.status?.code == "00") {
                    return VDONetworkResponse.Success(body = body.toPojo())
                } else {
                    return VDONetworkResponse.Error(
                        error = Throwable(message = body.status?.message),
                        code = body.status?.code
                    )
                }
            }
            is VDONetworkResponse.Error -> {
                // Error replies are read through the same envelope, so the server's own message
                // and code reach the caller instead of a generic failure.
                val body = response.body as? GetPermissionStatusesResponseDto
                return VDONetworkResponse.Error(
                    error = Throwable(message = body?.status?.message),
                    code = body?.status?.code
                )
            }
        }
        // Reached only when the response matches neither branch above, and both the message and
        // the code are then empty strings.
        val error = Throwable("")
        return VDONetworkResponse.Error(error = error, code = "")
    }

    override suspend fun updatePermissionStatus(
        miniAppId: Int, userId: String, permissionStatuses: List<PermissionStatus>, miniAppVersion: String
    ): VDONetworkResponse<Any> {
        val response = dataSource.updatePermissionStatus(miniAppId, userId, permissionStatuses, miniAppVersion)
        when (response) {
            is VDONetworkResponse.Success -> {
                // Follows the same "00" rule as the status read, but the body is returned as it is
                // because no mapping is applied.
                val body = response.body as VDOBaseResponse
                if (body.status?.code == "00") {
                    return VDONetworkResponse.Success(body = body)
                } else {
                    return VDONetworkResponse.Error(
                        error = Throwable(message = body.status?.message),
                        code = body.status?.code
                    )
                }
            }
            is VDONetworkResponse.Error -> {
                val body = response.body as? VDOBaseResponse
                return VDONetworkResponse.Error(
                    error = Throwable(message = body?.status?.message),
                    code = body?.status?.code
                )
            }
        }
        val error = Throwable("")
        return VDONetworkResponse.Error(error = error, code = "")
    }

    override suspend fun downloadPdf(url: String): VDONetworkResponse<ResponseBody> {
        return dataSource.downloadPdf(url)
    }
}
