/*
 * Declares a single startEKYC call carrying a mini app key, request, tracking data and token.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import vn.dalriza.miniappsdk.common.eventmodel.TrackingInfo

interface PluginBridge {
    fun startEKYC(
        miniAppKey: String,
        request: String,
        trackingInput: TrackingInfo.Data,
        accessToken: String
    )
}
