@file:JvmName("KeyExchangeKt")

package vn.dalriza.miniappsdk.keyexchange

import vn.dalriza.miniappsdk.ui.NetworkInfo
import vn.dalriza.retrofit.retrofit

/**
 * Base URL and headers come from networkInfo, so IExchange paths resolve against the variant's
 * host.
 */
fun provideKeyExchangeImpl(networkInfo: NetworkInfo) = KeyExchange(
  retrofit(System.getProperty("miniapp.baseUrl") ?: networkInfo.variant.baseUrl, networkInfo.header).create(IExchange::class.java)
)
