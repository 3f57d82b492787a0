/*
 * Tracks the current light or dark theme and applies status bar and navigation bar colors and icon
 * appearance to an activity held through a weak reference. Listeners hear about a theme only when
 * it differs from the current one. Every window call returns without effect once the activity has
 * been collected or destroy() has cleared the reference. Android R and later use
 * WindowInsetsController for bar appearance; older versions fall back to the deprecated system UI
 * visibility flags.
 */
package vn.dalriza.miniappsdk.runtime.theme

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

internal class ThemeController(
    var activity: WeakReference<FragmentActivity>? = null
) {
    fun setTheme(theme: String) {
        // An equal string is ignored, so setting "light" while already light notifies no one.
        if (theme != currentTheme) {
            currentTheme = theme
            notifyThemeChanged()
        }
    }

    fun registerThemeListener(listener: ThemeListener) {
        // Duplicates are skipped, so a listener registered twice is still called only once per
        // change.
        if (!themeListeners.contains(listener)) {
            themeListeners.add(listener)
        }
    }

    fun unregisterThemeListener(listener: ThemeListener) {
        themeListeners.remove(listener)
    }

    private fun notifyThemeChanged() {
        themeListeners.forEach { it.onThemeChanged(currentTheme) }
    }

    fun setBackgroundStatusBarColor(color: String) {
        val window = activity?.get()?.window ?: return
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        window.statusBarColor = Color.parseColor(color)
    }

    fun updateStatusBarAppearance(isDarkMode: Boolean) {
        val activity = activity?.get() ?: return
        // The change is posted to the UI thread, so this method may be called from any thread.
        activity.runOnUiThread {
            val window = activity.window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The mask limits the change to the light-status-bar bit: dark mode clears it for
                // light icons, and light mode sets it for dark icons.
                window.insetsController?.setSystemBarsAppearance(
                    if (isDarkMode) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                @Suppress("DEPRECATION")
                if (isDarkMode) {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    fun setNavigationBarColor(navigationBarColor: String) {
        activity?.get()?.window?.navigationBarColor = Color.parseColor(navigationBarColor)
    }

    /**
     * Unlike updateStatusBarAppearance, this runs on the calling thread, so callers must already
     * be on the UI thread.
     */
    fun updateNavBarAppearance(isDarkMode: Boolean) {
        val activity = activity?.get() ?: return
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                if (isDarkMode) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
            return
        }

        @Suppress("DEPRECATION")
        if (isDarkMode) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            return
        }

        // The light navigation bar flag exists only from Android O, so below O light mode leaves
        // the bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun destroy() {
        activity = null
    }

    interface ThemeListener {
        fun onThemeChanged(theme: String)
    }

    /**
     * The theme starts as light until setTheme changes it.
     */
    var currentTheme: String = THEME_LIGHT
        private set
    private val themeListeners = arrayListOf<ThemeListener>()

    companion object {
        const val THEME_DARK = "dark"
        const val THEME_LIGHT = "light"
    }
}
