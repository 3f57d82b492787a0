@file:JvmName("KeyExchangeKt")

package vn.dalriza.miniappsdk.keyexchange

import vn.dalriza.miniappsdk.ui.NetworkInfo
import vn.dalriza.retrofit.retrofit

/**
 * Headers come from networkInfo, and IExchange paths resolve against the setting miniapp.baseUrl
 * when it is set (as SdkContainer and MiniAppSdk read it), else against the variant's host.
 */
fun provideKeyExchangeImpl(networkInfo: NetworkInfo) = KeyExchange(
  retrofit(System.getProperty("miniapp.baseUrl") ?: networkInfo.variant.baseUrl, networkInfo.header).create(IExchange::class.java)
)
