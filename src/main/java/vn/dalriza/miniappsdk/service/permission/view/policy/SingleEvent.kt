/*
 * One-off events that the view model sends to PolicyFragment.
 */
package vn.dalriza.miniappsdk.service.permission.view.policy

import vn.dalriza.miniappsdk.common.core.BaseSingleEvent

open class SingleEvent: BaseSingleEvent {
    /**
     * Makes the fragment show the WebView and load policyUrl directly.
     */
    object OpenWebView : SingleEvent()
}
