/*
 * Sets up preference storage and shows mini app fragments inside a host activity. The activity
 * overload of init must run before openMiniApp, since it stores the activity and the container
 * view that the fragment is added to.
 */
package vn.dalriza.miniappsdk.ui

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import vn.dalriza.miniappsdk.storage.init as prefInit

class MiniAppSdk {

    private var _activity: FragmentActivity? = null
    private var _containerId: Int = 0

    fun init(applicationContext: Context): MiniAppSdk {
        applicationContext.prefInit()
        return this
    }

    fun init(activity: FragmentActivity, containerId: Int): MiniAppSdk {
        _activity = activity
        _containerId = containerId
        activity.applicationContext.prefInit()
        return this
    }

    fun openMiniApp(miniApp: MiniAppFragment) {
        // Does nothing when no activity has been stored, such as when only the context overload of
        // init ran.
        val activity = _activity ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            add(_containerId, miniApp)
            addToBackStack(null)
            commit()
        }
    }

    companion object {
        fun log(msg: String) {
            Log.d("MiniAppSdk", msg)
        }
    }
}
