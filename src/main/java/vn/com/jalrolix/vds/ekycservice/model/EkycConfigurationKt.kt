/*
 * Builds a network Header from an EkycConfiguration, replacing null fields with empty strings and
 * a missing channel with "APP".
 */
@file:JvmName("EkycConfigurationKt")

package vn.com.jalrolix.vds.ekycservice.model

import vn.com.jalrolix.vds.ekycservice.network.Header

fun EkycConfiguration.toNetworkInfo(): Header {
    // Arguments are positional, so their order must match Header's constructor; accessToken alone
    // passes through without a fallback.
    return Header(
        this.appVersion.orEmpty(),
        this.osVersion.orEmpty(),
        this.imei.orEmpty(),
        this.accessToken,
        this.sessionId.orEmpty(),
        this.publicKey.orEmpty(),
        this.phoneHead84.orEmpty(),
        this.productName.orEmpty(),
        this.channel ?: "APP",
    )
}
