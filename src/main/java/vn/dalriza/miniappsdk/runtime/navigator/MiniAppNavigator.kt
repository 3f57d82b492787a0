/*
 * Declares the navigation actions a mini app runtime can request: a policy page, external links,
 * the phone dialer, the mail composer, and leaving the mini app with an optional result.
 */
package vn.dalriza.miniappsdk.runtime.navigator

import android.content.Context
import vn.dalriza.miniappsdk.runtime.bridge.MiniAppReceiveMessage

interface MiniAppNavigator {

    fun openPolicyScreen(policyUrl: String?)
    fun openExternalUrl(context: Context, url: String)
    fun openPhoneDialer(context: Context, url: String): Boolean
    fun openMailComposer(context: Context, url: String): Boolean
    fun exitMiniApp(result: Map<String, Any?>? = null)
    fun exitMiniAppWithReceiveMessage(result: MiniAppReceiveMessage? = null)
}
