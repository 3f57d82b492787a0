/*
 * Network settings of a v0 mini app session: the header sent with each call, the build variant
 * whose base URL the calls use, and the key shared with the mini app (empty until exchanged).
 */
package vn.dalriza.miniappsdk.ui

import vn.dalriza.retrofit.Header

data class NetworkInfo(
    val header: Header,
    val variant: BuildVariant,
    val sharedKey: String = ""
)
