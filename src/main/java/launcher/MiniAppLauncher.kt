/*
 * Shows a mini app (v1 MiniAppFragment) in a container of the activity: its url, id and title,
 * the init request JSON ("" gives none), the build variant (Staging when absent), the lifecycle
 * forwarder and the channel delegate that receives its events.
 */
package launcher

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import vn.dalriza.miniappsdk.event.MiniAppChannel
import vn.dalriza.miniappsdk.model.InitRequest
import vn.dalriza.miniappsdk.model.MiniAppInfo
import vn.dalriza.miniappsdk.ui.BuildVariant
import vn.dalriza.miniappsdk.ui.MiniAppConfig
import vn.dalriza.miniappsdk.ui.MiniAppFragment
import vn.dalriza.miniappsdk.ui.MiniAppLifecycle
import vn.dalriza.miniappsdk.ui.MiniAppSdk

class MiniAppLauncher(
    private val activity: FragmentActivity,
    channelDelegator: MiniAppChannel.Delegator?,
    miniAppUrl: String,
    title: String,
    appId: String,
    initRequest: String,
    variant: BuildVariant?,
    lifecycle: MiniAppLifecycle?
) {
    private val miniAppConfig = MiniAppConfig(
        miniAppInfo = MiniAppInfo(miniAppUrl, appId, title),
        initInfo = Gson().fromJson(initRequest, InitRequest::class.java),
        miniAppLifecycle = lifecycle,
        delegator = channelDelegator,
        buildVariant = variant ?: BuildVariant.Staging
    )

    fun show(container: FrameLayout) {
        MiniAppSdk().init(activity, container.id).openMiniApp(MiniAppFragment.with(miniAppConfig))
    }
}
