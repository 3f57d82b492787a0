/*
 * Parcelable settings for a child mini app: return URL, cancel URL and close-on-go-back flag, all
 * nullable.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChildMiniAppConfig(
    val returnUrl: String? = null,
    val cancelUrl: String? = null,
    val closeOnGoBack: Boolean? = null
) : Parcelable
