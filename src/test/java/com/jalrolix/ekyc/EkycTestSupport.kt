package com.jalrolix.ekyc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.jalrolix.ekyc.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import viettel.ekyc.nfc.request.EkycConfig

/** Starts sessions the way a host does and drives them on the main looper. */
internal object EkycTestSupport {

    /** ViettelEkycSDK.startEkyc from a host activity, then the MainActivity it asked for. */
    fun start(config: EkycConfig): ActivityController<MainActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ViettelEkycSDK.startEkyc(host, config)
        val started = shadowOf(host).nextStartedActivityForResult
        check(started.requestCode == ViettelEkycSDK.REQUEST_CODE)
        return Robolectric.buildActivity(MainActivity::class.java, started.intent).setup()
    }

    fun current(activity: MainActivity): Fragment {
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.kycNavHost) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
