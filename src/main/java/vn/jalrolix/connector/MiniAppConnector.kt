/*
 * Bridges a mini app's eKYC request to the eKYC service and sends the outcome back to that mini
 * app's web view. init installs a PluginBridge on the MiniAppSdk singleton, and no bridge from
 * this class exists until it runs. When the mini app calls startEKYC, the JSON request is parsed
 * and merged with the host's token and tracking data into a configuration, which is handed to
 * EkycServiceManager. Each of the three listeners sets sender and eventStatus on that same parsed
 * event object, serializes it, and sends it to the display registered under the mini app key.
 */
package vn.jalrolix.connector

import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.gson.Gson

import vn.com.jalrolix.vds.ekycservice.EkycServiceManager
import vn.com.jalrolix.vds.ekycservice.model.EkycConfigurationBuilder
import vn.com.jalrolix.vds.ekycservice.model.VDOEkycTrackingInput
import vn.jalrolix.connector.data.EkycServiceEventData
import vn.dalriza.miniappsdk.common.contract.ErrorCode
import vn.dalriza.miniappsdk.common.eventmodel.EventStatus
import vn.dalriza.miniappsdk.common.eventmodel.TrackingInfo
import vn.dalriza.miniappsdk.runtime.MiniAppDisplayDefault
import vn.dalriza.miniappsdk.runtime.bridge.PluginBridge
import vn.dalriza.miniappsdk.v2.MiniAppSdk

class MiniAppConnector private constructor() {
    /**
     * Replaces any bridge the SDK already held. The context passed here is captured by the bridge
     * and reused for every later eKYC launch.
     */
    fun init(context: Context) {
        MiniAppSdk.getInstance().pluginBridge = createPluginBridge(context)
    }

    private fun createPluginBridge(context: Context): PluginBridge {
        return object : PluginBridge {
            override fun startEKYC(miniAppKey: String, request: String, trackingInput: TrackingInfo.Data, accessToken: String) {
                val gson = Gson()
                // Gson returns null for an empty request, so the let below skips it and nothing is
                // launched or reported. Malformed JSON throws here instead.
                val ekycEventData = gson.fromJson(request, EkycServiceEventData::class.java)
                
                ekycEventData?.let {
                    it.data.let { innerData ->
                        // The mini app may name another path, but no other server than the host's eKYC one.
                        val ekycUrl = Uri.parse(System.getProperty("dalriza.ekyc.baseUrl", "http://203.0.113.10:8080/"))
                        // Values from the request win over host values: innerData.token overrides
                        // accessToken. channel defaults to "APP", the flow overview defaults to
                        // true, and ekycId and the tracking fields fall back to empty strings. For
                        // baseUrl, a value with the same scheme and authority as ekycUrl but a
                        // different path is kept. A null value or one pointing at another host
                        // falls back to ekycUrl itself.
                        val config = EkycConfigurationBuilder()
                            .setAccessToken(innerData.token ?: accessToken)
                            .setFlowKey(innerData.flowKey)
                            .setBusinessKey(innerData.businessKey)
                            .setChannel(innerData.channel ?: "APP")
                            .setShouldShowFlowOverview(innerData.shouldShowFlowOverview ?: true)
                            .setHostUrl((innerData.baseUrl?.let(Uri::parse)?.takeIf { it.scheme == ekycUrl.scheme && it.authority == ekycUrl.authority } ?: ekycUrl).toString())
                            .setEkycId(innerData.ekycId ?: "")
                            .setTrackingInput(
                                VDOEkycTrackingInput(
                                    trackingInput.url ?: "",
                                    trackingInput.appToken ?: "",
                                    trackingInput.authToken ?: "",
                                    trackingInput.idfv ?: "",
                                    innerData.evtData?.toString() ?: ""
                                )
                            )
                            .build()

                        EkycServiceManager.startEkycService(
                            context,
                            config,
                            resultListener = { completeInfo ->
                                ekycEventData?.apply {
                                    // On success the status becomes SDK000 and completeInfo is not
                                    // used, so the mini app receives its own request back with
                                    // only sender and eventStatus changed.
                                    eventStatus = EventStatus.fromCode(ErrorCode.SDK000)
                                    sender = "MINIAPP_SDK"
                                    val display = MiniAppSdk.getInstance().findMiniAppDisplay(miniAppKey)
                                    (display as? MiniAppDisplayDefault)?.let {
                                        val jsonString = Gson().toJson(ekycEventData)
                                        it.sendToWebView(jsonString)
                                    }
                                }
                            },
                            errorListener = { _, errorState ->
                                ekycEventData?.apply {
                                    sender = "MINIAPP_SDK"
                                    // A null error code falls back to SDK001's name. The error
                                    // message fills both message fields of the status.
                                    val errCode = errorState.code ?: ErrorCode.SDK001.name
                                    eventStatus = EventStatus(errCode,
                                        errorState.message,
                                        errorState.message
                                    )
                                    val display = MiniAppSdk.getInstance().findMiniAppDisplay(miniAppKey)
                                    (display as? MiniAppDisplayDefault)?.let {
                                        val jsonString = Gson().toJson(ekycEventData)
                                        it.sendToWebView(jsonString)
                                    }
                                }
                            },
                            cancelListener = {
                                Log.e("MiniAppConnector", "Un know error: eKYC service cancelled")
                                ekycEventData?.apply {
                                    sender = "MINIAPP_SDK"
                                    // Cancellation is reported with SDK001, the same code used
                                    // when an error has no code, so the code alone does not tell
                                    // the two cases apart.
                                    eventStatus = EventStatus.fromCode(ErrorCode.SDK001)
                                    val display = MiniAppSdk.getInstance().findMiniAppDisplay(miniAppKey)
                                    (display as? MiniAppDisplayDefault)?.let {
                                        val jsonString = Gson().toJson(ekycEventData)
                                        it.sendToWebView(jsonString)
                                    }
                                }
                            }
                        )
                    }

                }
            }
        }
    }

    companion object {
        /**
         * Created lazily under lock. The private constructor makes instance() the only way to get
         * a connector.
         */
        private var _connector: MiniAppConnector? = null
        private val lock = Any()

        fun instance(): MiniAppConnector {
            // Every call takes the lock, so concurrent first calls still create only one
            // connector.
            return synchronized(lock) {
                _connector ?: MiniAppConnector().also {
                    _connector = it
                }
            }
        }
    }
}
