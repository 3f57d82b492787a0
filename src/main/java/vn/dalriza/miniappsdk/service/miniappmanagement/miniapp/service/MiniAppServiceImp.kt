/*
 * Implements MiniAppService by building VDORequest objects for app-center endpoints and running
 * them through the injected VDONetworkService. Each public method only differs in path, HTTP
 * method and body or query map; all of them end in proceedRequestASync, which turns the service's
 * callback into a suspending call. The service is the only shared state.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.service

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import vn.dalriza.miniappsdk.common.core.ApiConst
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetListMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppRequestDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppRequestDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.LoginMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.MiniAppCmsDataResponse
import vn.dalriza.network2.model.VDONetworkResponse
import vn.dalriza.network2.model.VDORequest
import vn.dalriza.network2.model.VDORequestBody
import vn.dalriza.network2.service.VDONetworkCallback
import vn.dalriza.network2.service.VDONetworkService

class MiniAppServiceImp(private val service: VDONetworkService) :
    MiniAppService {

    override suspend fun getMiniApp(request: GetMiniAppRequestDto): VDONetworkResponse<GetMiniAppResponseDto> {
        val req =  VDORequest.Builder()
            .setPath("/app-center/api/v1/public/open-api/request-open-mini-app")
            .post(VDORequestBody.ObjectBody(request))
            .build()

        // Because proceedRequestASync is inline with a reified type, T is inferred from this
        // method's return type, here GetMiniAppResponseDto, and its Java class is passed to
        // execute.
        return service.proceedRequestASync(req)
    }

    /**
     * Both arguments become path segments as given, so id 12 and version "1.0.3" request
     * /app-center/api/v1/public/mini-apps/12/versions/1.0.3.
     */
    override suspend fun getSimpleMiniApp(miniAppId: Int, version: String): VDONetworkResponse<GetMiniAppResponseDto>  {
        val req = VDORequest.Builder()
            .setPath("/app-center/api/v1/public/mini-apps/$miniAppId/versions/$version")
            .get()
            .build()

        return service.proceedRequestASync(req)
    }

    override suspend fun getMiniAppList(
        miniAppStatus: Int?,
        page: Int?,
        size: Int?
    ): VDONetworkResponse<GetListMiniAppResponseDto> {
        val params = mutableMapOf<String, String>()

        // Only non-null arguments become query parameters; status 1, page null and size 20 give
        // {status=1, size=20}, and all null give an empty map.
        miniAppStatus?.let { params["status"] = it.toString() }
        page?.let { params["page"] = it.toString() }
        size?.let { params["size"] = it.toString() }

        val req = VDORequest.Builder()
            .setPath("/app-center/api/v1/public/mini-apps")
            .get(params)
            .build()

        return service.proceedRequestASync(req)
    }

    override suspend fun loginMiniApp(request: LoginMiniAppRequestDto): VDONetworkResponse<LoginMiniAppResponseDto> {
        val req =  VDORequest.Builder()
            .setPath(ApiConst.LOGIN_PATH)
            .post(VDORequestBody.ObjectBody(request))
            .build()

        return service.proceedRequestASync(req)
    }

    /**
     * The caller's url is used as the whole path, with no app-center prefix added.
     */
    override suspend fun getCms(url: String): VDONetworkResponse<MiniAppCmsDataResponse> {
        val req = VDORequest.Builder()
            .setPath(url)
            .get()
            .build()

        return service.proceedRequestASync(req)
    }

    // Runs the request and suspends until the service has processed the response.
    private suspend inline fun <reified T> VDONetworkService.proceedRequestASync(
        req: VDORequest
    ): VDONetworkResponse<T> = suspendCancellableCoroutine { continuation ->
        execute(req, T::class.java, object : VDONetworkCallback<T> {
            override fun onResponse(response: VDONetworkResponse<T>) {
                // The coroutine resumes only when proceedResponse invokes this lambda, so the
                // caller stays suspended until then.
                this@proceedRequestASync.proceedResponse(response) { continuation.resume(it) }
            }
        }, null)
    }
}
