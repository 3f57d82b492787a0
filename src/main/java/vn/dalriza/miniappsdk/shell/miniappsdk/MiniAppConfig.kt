/*
 * Carries the settings a host passes when launching a mini app: app and init info, lifecycle and
 * channel callbacks, theme, host session and key data. @Parcelize generates the Parcelable code so
 * the config can be put in a Bundle. Every field has a default, such as Staging, Theme1 and key
 * exchange enabled.
 */
package vn.dalriza.miniappsdk.shell.miniappsdk

import vn.dalriza.miniappsdk.ui.MiniAppLifecycle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import vn.dalriza.miniappsdk.common.contract.MiniAppTheme
import vn.dalriza.miniappsdk.common.eventmodel.InitRequest
import vn.dalriza.miniappsdk.model.MiniAppInfo
import vn.dalriza.miniappsdk.runtime.MiniAppChannel

@Parcelize
data class MiniAppConfig(
    val miniAppInfo: MiniAppInfo? = null,
    val initInfo: InitRequest? = null,
    val miniAppLifecycle: MiniAppLifecycle? = null,
    val delegator: MiniAppChannel.Delegator? = null,
    val buildVariant: BuildVariant = BuildVariant.Staging,
    val miniAppTheme: MiniAppTheme = MiniAppTheme.Theme1,
    val enableHeader : Boolean = false,
    val hostAppVersion : String? = null,
    val hostAppSessionId: String? = null,
    val hostAppPublicKey: String? = null,
    val phoneHead84: String? = null,
    val productName: String? = null,
    val sharedKey: String? = null,
    val needToExchangeKey: Boolean = true,
    val enableBack: Boolean = false
): Parcelable
