package com.jalrolix.ekyc.utils

import android.app.Activity

object BrightnessManager {
    /** Lights the screen at 80 % while the face is filmed (window setting only, reverts with the window). */
    fun makeBrightnessTo80Percent(activity: Activity) {
        val window = activity.window ?: return
        val params = window.attributes
        params.screenBrightness = 0.8f
        window.attributes = params
    }
}
