/*
 * Opens a mini app inside a host container and runs the host's eKYC flow when the mini app asks
 * for it, then reports the outcome back. The mini app's eKYC request is parsed and kept in a
 * shared field. That field is then used to build the eKYC configuration. When the eKYC activity
 * returns, the same object is edited with the result and sent back through the fragment. The eKYC
 * launcher is registered in show, so show must run before any eKYC request arrives.
 */
package ekyc

import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

import com.example.mini_app_plugin.ekyc_service.EkycServiceEventData
import com.google.gson.Gson

import vn.com.jalrolix.vds.ekycservice.EkycServiceManager
import vn.com.jalrolix.vds.ekycservice.model.EkycConfigurationBuilder
import vn.com.jalrolix.vds.ekycservice.util.EkycServiceState
import vn.dalriza.miniappsdk.event.MiniAppChannel
import vn.dalriza.miniappsdk.model.ErrorCode
import vn.dalriza.miniappsdk.model.EventStatus
import vn.dalriza.miniappsdk.model.InitRequest
import vn.dalriza.miniappsdk.model.MiniAppInfo
import vn.dalriza.miniappsdk.ui.BuildVariant
import vn.dalriza.miniappsdk.ui.MiniAppConfig
import vn.dalriza.miniappsdk.ui.MiniAppFragment
import vn.dalriza.miniappsdk.ui.MiniAppLifecycle
import vn.dalriza.miniappsdk.ui.MiniAppSdk

class EkycMiniAppLauncher(
    private val activity: FragmentActivity,
    private val channelDelegator: MiniAppChannel.Delegator?,
    miniAppUrl: String,
    title: String,
    appId: String,
    initRequest: String,
    variant: BuildVariant?,
    lifecycle: MiniAppLifecycle?
) {
    /**
     * Parsed once, when the object is built. Malformed JSON makes the constructor throw through
     * Gson.
     */
    private val parsedInitRequest: InitRequest = Gson().fromJson(initRequest, InitRequest::class.java)
    /**
     * Set by startEKYC and read again by handleEkycResult. The reply echoes the request object
     * with the result fields overwritten. A second request before the first result replaces it.
     */
    private var ekycEventData: EkycServiceEventData? = null
    /**
     * Assigned only in show. If startEKYC runs before show, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ekycResultLauncher: ActivityResultLauncher<Intent>

    private val miniAppConfig = MiniAppConfig(
        miniAppInfo = MiniAppInfo(
            miniAppUrl = miniAppUrl,
            miniAppId = appId,
            miniAppName = title
        ),
        initInfo = parsedInitRequest,
        miniAppLifecycle = lifecycle,
        delegator = object : MiniAppChannel.Delegator() {
            override fun startEKYC(request: String) {
                val gson = Gson()
                // If the request parses to null, the let block is skipped and no eKYC activity
                // starts.
                ekycEventData = gson.fromJson(request, EkycServiceEventData::class.java)
                ekycEventData?.let {
                    var accessToken =
                        parsedInitRequest.data?.internal?.session?.auth?.accessToken.orEmpty()
                    // Fall back to the token sent by the mini app when the session has none
                    if (accessToken.isEmpty()) {
                        accessToken = ekycEventData?.data?.token.orEmpty()
                    }
                    // The mini app may name another path, but no other server than the host's eKYC one.
                    val ekycUrl = Uri.parse(System.getProperty("dalriza.ekyc.baseUrl", "http://203.0.113.10:8080/"))
                    val configuration =
                        EkycConfigurationBuilder().setAccessToken(accessToken)
                            .setFlowKey(it.data.flowKey)
                            .setBusinessKey(it.data.businessKey).setChannel(
                                it.data.channel ?: "APP"
                            )
                            .setShouldShowFlowOverview(it.data.shouldShowFlowOverview ?: true).setHostUrl(
                                (it.data.baseUrl?.let(Uri::parse)?.takeIf { uri -> uri.scheme == ekycUrl.scheme && uri.authority == ekycUrl.authority } ?: ekycUrl).toString()
                            ).setEkycId(it.data.ekycId.orEmpty()).build()

                    // The result of this activity arrives in the callback registered in show.
                    EkycServiceManager.startEkycService(
                        activity,
                        ekycResultLauncher,
                        configuration
                    )
                }
            }

            // Plain messages and token expiry are forwarded to the caller's delegator, or dropped
            // when it is null.
            override fun receive(miniAppController: MiniAppChannel.MiniAppController, data: String) {
                channelDelegator?.receive(miniAppController, data)
            }

            override fun expireToken(miniAppController: MiniAppChannel.MiniAppController) {
                channelDelegator?.expireToken(miniAppController)
            }
        },
        buildVariant = variant ?: BuildVariant.Staging,
        startWithRootTab = true
    )

    fun show(container: FrameLayout) {
        val miniAppFragment = MiniAppFragment.with(miniAppConfig)
        MiniAppSdk().init(activity, container.id)
            .openMiniApp(miniAppFragment)
        // Registered after the fragment opens, and bound to this fragment for replies.
        ekycResultLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleEkycResult(miniAppFragment, result)
        }
    }

    private fun handleEkycResult(miniAppFragment: MiniAppFragment, result: ActivityResult) {
        // When no eKYC result can be read from the activity result, nothing is sent to the mini
        // app.
        val eKycServiceResult = EkycServiceManager.getEKycServiceResult(result) ?: return
        val stringResponse: String
        val replyHandler: (String) -> Unit
        when (eKycServiceResult.resultState) {
            // resultState is compared with each state's code. Any code other than success or fail
            // takes the else branch.
            EkycServiceState.SUCCESS.code -> {
                ekycEventData?.data?.ekycId = eKycServiceResult.ekycId
                ekycEventData?.eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
                ekycEventData?.sender = "MINIAPP_SDK"
                stringResponse = Gson().toJson(ekycEventData)
                replyHandler = SuccessReplyHandler.instance
            }

            EkycServiceState.FAIL.code -> {
                // When the service gives no error code, the name of SDK001 is used instead. Both
                // message fields carry the same service message.
                val errCode = eKycServiceResult.error?.code ?: ErrorCode.SDK001.name
                ekycEventData?.data?.ekycId = eKycServiceResult.ekycId
                ekycEventData?.sender = "MINIAPP_SDK"
                ekycEventData?.eventStatus = EventStatus(
                    errorCode = errCode,
                    errorMessageVN = eKycServiceResult.error?.message,
                    errorMessageEN = eKycServiceResult.error?.message,
                )
                stringResponse = Gson().toJson(ekycEventData)
                replyHandler = FailureReplyHandler.instance
            }

            else -> {
                // The ekycId is left as it was in the request.
                ekycEventData?.sender = "MINIAPP_SDK"
                ekycEventData?.eventStatus = EventStatus.fromCode(ErrorCode.SDK001)
                stringResponse = Gson().toJson(ekycEventData)
                replyHandler = FailureReplyHandler.instance
            }
        }
        // If no eKYC request was parsed, ekycEventData is null and Gson serializes it as null.
        miniAppFragment.send(stringResponse, replyHandler)
    }


    /**
     * This handler and FailureReplyHandler share one instance each. Their invoke ignores the mini
     * app's reply.
     */
    private class SuccessReplyHandler : (String) -> Unit {
        companion object {
            val instance = SuccessReplyHandler()
        }

        override fun invoke(p1: String) {
        }
    }

    private class FailureReplyHandler : (String) -> Unit {
        companion object {
            val instance = FailureReplyHandler()
        }

        override fun invoke(p1: String) {
        }
    }
}
