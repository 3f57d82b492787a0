/*
 * Entry contract of the SDK: initialize it with a context and config, then open a mini app either
 * by key or from a deep-link string, as an activity or not. Each open call also takes init info
 * and a host view, plus extra parameters that map each name to a list of values and default to an
 * empty map.
 */
package vn.dalriza.miniappsdk.v2

import android.content.Context

import vn.dalriza.miniappsdk.common.core.HostView
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.common.eventmodel.InitRequest

interface IOpenSDK {
    fun init(context: Context, sdkConfig: SdkConfig)
    fun openMiniAppActivity(miniAppKey: String, initInfo: InitRequest, hostView: HostView, parameter: Map<String, List<String>> = emptyMap())
    fun openMiniApp(miniAppKey: String, initInfo: InitRequest, hostView: HostView, parameter: Map<String, List<String>> = emptyMap())
    fun openMiniAppFromDeepLink(initInfo: InitRequest, hostView: HostView, qrContent: String, parameter: Map<String, List<String>> = emptyMap())
    fun openMiniAppActivityFromDeepLink(initInfo: InitRequest, hostView: HostView, qrContent: String, parameter: Map<String, List<String>> = emptyMap())
}
