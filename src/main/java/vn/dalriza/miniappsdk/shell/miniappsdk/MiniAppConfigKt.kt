/*
 * Maps a MiniAppConfig to the NetworkInfo of a mini app session, filling the header from host app
 * fields and the init info's device and session data, with any missing value sent as "".
 */
@file:JvmName("MiniAppConfigKt")

package vn.dalriza.miniappsdk.shell.miniappsdk

import vn.dalriza.miniappsdk.common.eventmodel.Header

internal fun MiniAppConfig.toNetworkInfo(): NetworkInfo {
    val header = Header(
        appVersion = this.hostAppVersion ?: "",
        osVersion = this.initInfo?.data?.internal?.deviceInfo?.platform?.osVersion ?: "",
        imei = this.initInfo?.data?.internal?.deviceInfo?.imei ?: "",
        accessToken = this.initInfo?.data?.internal?.session?.auth?.accessToken ?: "",
        sessionId = this.hostAppSessionId ?: "",
        publicKey = this.hostAppPublicKey ?: "",
        phoneHead84 = this.phoneHead84 ?: "",
        productName = this.productName ?: "",
    )

    // baseUrl is not passed, so it takes its default, the base URL of buildVariant.
    return NetworkInfo(
        header = header,
        buildVariant = this.buildVariant,
        sharedKey = this.sharedKey ?: ""
    )
}
