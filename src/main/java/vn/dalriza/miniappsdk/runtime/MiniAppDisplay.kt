/*
 * Contract for one shown mini app, acting as a lifecycle observer that can be hosted either as a
 * fragment or as an activity. exitMiniApp calls hideFragment for FRAGMENT and hideActivity
 * otherwise, so callers can close a display without knowing its type.
 */
package vn.dalriza.miniappsdk.runtime

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.runtime.bridge.SdkBridge

interface MiniAppDisplay : DefaultLifecycleObserver {
    val id: Int
    val type: DisplayType
    val miniApp: MiniApp

    fun getMiniAppFragment(activity: FragmentActivity): Fragment?
    fun exitMiniApp() {
        when (type) {
            DisplayType.FRAGMENT -> hideFragment()
            else -> hideActivity()
        }
    }

    /** Get current MiniAppDisplayState */
    fun currentState(): MiniAppDisplayState

    /** Launch MiniApp with activity */
    fun showActivity(
        context: Context,
        launchMode: MiniAppActivityLaunchMode = MiniAppActivityLaunchMode.DEFAULT,
    ): LaunchResult
    fun showMiniAppFragment(activity: FragmentActivity, containerId: Int)

    /** hide the MiniApp in the last activity */
    fun hideActivity()

    fun hideFragment()

    /** Send events to the current miniapp (both fragment and activity types) */
    fun sendEventToMiniApp(data: String?, message: String)

    /** Send action to the current miniapp (both fragment and activity types) */
    fun sendEventToMiniAppV1(data: String?)

    /**
     * Process-wide state shared by every display: showing can be set only inside the module, while
     * sdkBridge is public and mutable, so one bridge value serves all displays at a time.
     */
    companion object {
        /** Check if activity display is being shown (fragment is ignored) */
        var showing: Boolean = false
            internal set

        var sdkBridge: SdkBridge? = null
    }
}
