/*
 * Turns results from MiniAppRemoteDataSource into the response types declared by
 * MiniAppRepository. Each method calls one data source function, then branches on the
 * VDONetworkResponse variant. For most calls, a Success whose body status code is "00" is mapped
 * with toPojo. Any other Success, and any Error, becomes an Error that carries a status code and
 * message. Any further variant becomes an Error with empty strings. loginMiniApp also writes the
 * returned client token into the shared SdkConfig, and getCms returns the data source result
 * without mapping it.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.repo

import unnamed.LoginMiniAppResponse

import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.service.miniappmanagement.mapper.toPojo
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.datasource.MiniAppRemoteDataSource
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetListMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetListMiniAppResponse
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetMiniAppResponse
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.MiniAppCmsDataResponse
import vn.dalriza.miniappsdk.v2.di.injectionFactories
import vn.dalriza.network2.model.VDONetworkResponse

/**
 * The only state is the data source and the SdkConfig that is resolved once at construction.
 */
class MiniAppRepositoryImpl(
    private val dataSource: MiniAppRemoteDataSource
) : MiniAppRepository {

    // Resolved from the injection registry when the repository is created
    private val sdkConfig: SdkConfig =
        injectionFactories[SdkConfig::class to null]?.invoke() as SdkConfig

    override suspend fun getMiniApp(
        partnerKey: String,
        miniAppKey: String,
        versionCode: String?
    ): VDONetworkResponse<GetMiniAppResponse> {
        // A transport-level Success can still be turned into an Error here, because the body's own
        // status code decides the outcome.
        return when (val response = dataSource.getMiniApp(partnerKey, miniAppKey, versionCode)) {
            is VDONetworkResponse.Success -> {
                val body = response.body
                if (body.status?.code == "00") {
                    VDONetworkResponse.Success(body.toPojo())
                } else {
                    // For example, a body with status code "99" and message m gives Error(code =
                    // "99", error = Throwable(m)), with no body attached.
                    VDONetworkResponse.Error(code = body.status?.code, error = Throwable(body.status?.message))
                }
            }
            is VDONetworkResponse.Error -> {
                // The error body is cast as nullable and mapped only when it is present. The
                // transport code, throwable and raw errorBody are kept as received.
                val errorData = (response.body as GetMiniAppResponseDto?)?.toPojo()
                VDONetworkResponse.Error(body = errorData, code = response.code, error = response.error, errorBody = response.errorBody)
            }
            else -> VDONetworkResponse.Error(code = "", error = Throwable(""))
        }

    }
    /**
     * Follows the same "00" rule as getMiniApp, but looks the app up by numeric id and version
     * through getSimpleMiniApp.
     */
    override suspend fun getSimpleMiniAppManifest(miniAppId: Int, version: String): VDONetworkResponse<GetMiniAppResponse> {
        return when (val response = dataSource.getSimpleMiniApp(miniAppId, version)) {
            is VDONetworkResponse.Success -> {
                val body = response.body
                if (body.status?.code == "00") {
                    VDONetworkResponse.Success(body.toPojo())
                } else {
                    VDONetworkResponse.Error(code = body.status?.code, error = Throwable(body.status?.message))
                }
            }
            is VDONetworkResponse.Error -> {
                val errorData = response.body as GetMiniAppResponseDto?
                // This Error is rebuilt only from the body's status, so the transport code, the
                // original throwable and the errorBody are not carried over.
                VDONetworkResponse.Error(code = errorData?.status?.code, error = Throwable(errorData?.status?.message))
            }
            else -> VDONetworkResponse.Error(code = "", error = Throwable(""))
        }

    }

    override suspend fun loginMiniApp(
        partnerKey: String,
        secretId: String
    ): VDONetworkResponse<LoginMiniAppResponse> {
        // Unlike the other calls, any Success is returned as mapped, without checking the status
        // code.
        when (val response = dataSource.loginMiniApp(partnerKey, secretId)) {
            is VDONetworkResponse.Success -> {
                val body = response.body
                // If data or clientToken is missing, an empty string is passed to setXValueToken.
                sdkConfig?.xValueToken = body.data?.clientToken.orEmpty()
                return VDONetworkResponse.Success(body.toPojo())
            }

            is VDONetworkResponse.Error -> {
                // The error body is read twice: here for the status code and message, and on the
                // next line mapped to the response type that becomes the Error body.
                val errorBody = response.body as LoginMiniAppResponseDto?
                val errorData = (response.body as LoginMiniAppResponseDto?)?.toPojo()
                return VDONetworkResponse.Error(
                    body = errorData,
                    code = errorBody?.status?.code,
                    error = Throwable(errorBody?.status?.message)
                )
            }

            else -> {
                // Any response that is neither Success nor Error ends as an Error with an empty
                // code and an empty message.
                return VDONetworkResponse.Error(code = "", error = Throwable(""))
            }
        }

    }

    override suspend fun getListMiniApp(miniAppStatus: Int?, page: Int?, size: Int?): VDONetworkResponse<GetListMiniAppResponse> {
        // Null status, page and size values are passed to getMiniAppList as they are.
        return when (val response = dataSource.getMiniAppList(miniAppStatus , page , size)) {
            is VDONetworkResponse.Success -> {
                val body = response.body
                if (body.status?.code == "00") {
                    VDONetworkResponse.Success(body.toPojo())
                } else {
                    VDONetworkResponse.Error(code = body.status?.code, error = Throwable(body.status?.message))
                }
            }
            is VDONetworkResponse.Error -> {
                // As in getSimpleMiniAppManifest, only the body's status code and message survive
                // into the returned Error.
                val errorBody = response.body as GetListMiniAppResponseDto?
                VDONetworkResponse.Error(code = errorBody?.status?.code, error = Throwable(errorBody?.status?.message))
            }
            else -> {
                VDONetworkResponse.Error(code = "", error = Throwable(""))
            }
        }
    }

    /**
     * The data source already returns the response type, so no status check or mapping is applied.
     */
    override suspend fun getCms(url: String): VDONetworkResponse<MiniAppCmsDataResponse> {
        return dataSource.getCms(url)
    }
}
