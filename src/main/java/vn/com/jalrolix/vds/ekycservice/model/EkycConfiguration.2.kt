/*
 * Builds a network Header from an EkycConfiguration.
 */
package vn.com.jalrolix.vds.ekycservice.model

import vn.com.jalrolix.vds.ekycservice.network.Header

/**
 * Null fields become empty strings, channel falls back to "APP", and accessToken is passed to hash
 * unchanged.
 */
fun EkycConfiguration.toNetworkInfo(): Header = Header(
    appVersion = appVersion.orEmpty(),
    osVersion = osVersion.orEmpty(),
    imei = imei.orEmpty(),
    hash = accessToken,
    sessionId = sessionId.orEmpty(),
    publicKey = publicKey.orEmpty(),
    userMsisdn = phoneHead84.orEmpty(),
    productName = productName.orEmpty(),
    channel = channel ?: "APP"
)
