/*
 * Implements the remote permission data source by forwarding each call to a PermissionService or
 * PdfDownloadManager taken from the SDK's injection factories when the object is built. Status
 * reads go straight through. Status updates first gather device identity from MiniAppSdk.instance
 * and package it with the statuses into one request body.
 */
package vn.dalriza.miniappsdk.service.permission.feature.datasource.impl.remote

import okhttp3.ResponseBody
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.service.permission.feature.datasource.PermissionRemoteDataSource
import vn.dalriza.miniappsdk.service.permission.feature.entities.GetPermissionStatusesResponseDto
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.PermissionStatus
import vn.dalriza.miniappsdk.service.permission.feature.entities.request.UpdateMiniAppPermissionStatusRequest
import vn.dalriza.miniappsdk.service.permission.feature.manager.PdfDownloadManager
import vn.dalriza.miniappsdk.service.permission.feature.service.PermissionService
import vn.dalriza.miniappsdk.v2.MiniAppSdk
import vn.dalriza.miniappsdk.v2.di.injectionFactories
import vn.dalriza.network2.model.VDOBaseResponse
import vn.dalriza.network2.model.VDONetworkResponse

class PermissionRemoteDataSourceImpl : PermissionRemoteDataSource {

    // Resolved eagerly from the registered factories (unqualified); a missing factory fails the cast
    private val permissionService: PermissionService =
        injectionFactories[PermissionService::class to null]?.invoke() as PermissionService
    private val sdkConfig: SdkConfig =
        injectionFactories[SdkConfig::class to null]?.invoke() as SdkConfig
    private val pdfDownloadManager: PdfDownloadManager =
        injectionFactories[PdfDownloadManager::class to null]?.invoke() as PdfDownloadManager

    override suspend fun getPermissionStatus(
        miniAppId: Int,
        permissionIds: List<Int>,
        userId: String
    ): VDONetworkResponse<GetPermissionStatusesResponseDto> {
        // Passing permissionIds positionally after named arguments compiles only because userId
        // and mpId already sit in their own positions in the service's parameter list, so
        // reordering those parameters breaks this call.
        return permissionService.getPermissionStatus(
            customerId = userId,
            miniAppId = miniAppId,
            permissionIds
        )
    }

    override suspend fun updatePermissionStatus(
        miniAppId: Int,
        userId: String,
        permissionStatuses: List<PermissionStatus>,
        miniAppVersion: String
    ): VDONetworkResponse<VDOBaseResponse> {
        // Any identity value the SDK lacks is sent as an empty string rather than null, so the
        // request always carries all three fields.
        val imei = MiniAppSdk.getInstance().imei ?: ""
        val osVersion = MiniAppSdk.getInstance().osVersion ?: ""
        val deviceId = MiniAppSdk.getInstance().deviceId ?: ""
        // The body holds the device id, IMEI, OS version, caller-supplied mini app version and
        // statuses, while miniAppId and userId travel as separate service arguments.
        return permissionService.updatePermissionStatus(
            miniAppId = miniAppId,
            updateMiniAppPermissionStatusRequest = UpdateMiniAppPermissionStatusRequest(
                deviceId = deviceId,
                imei = imei,
                os = osVersion,
                mpVersion = miniAppVersion,
                permissions = permissionStatuses
            ),
            customerId = userId
        )
    }

    override suspend fun downloadPdf(
        url: String
    ): VDONetworkResponse<ResponseBody> {
        // The manager's response is returned unchanged, with no status or content checks made
        // here.
        return pdfDownloadManager.downloadPdf(url)
    }

}
