/*
 * OPEN_PHONE_CALL request; private setters leave its fields to be filled by reflective
 * deserialization.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep

@Keep
class OpenPhoneRequest : Request(MiniAppEvent.OPEN_PHONE_CALL.name, MINIAPP_WEBVIEW) {
    var data: String? = null
        private set
    var id: String? = null
        private set
}
