/*
 * Gives views a press effect: a touch listener lowers alpha on press and restores it to 1 on
 * release or cancel. IClickEffect attaches that listener to its clickEffectViews with its own flag
 * and alpha.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.announce

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

@SuppressLint("ClickableViewAccessibility")
fun View.applyClickEffect(
    isEnable: Boolean = true,
    alpha: Float = 0.5F,
) {
    this.setOnTouchListener { v, event ->
        if (!v.isEnabled) return@setOnTouchListener false

        var result = false
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isEnable) {
                    v.alpha = alpha
                }
            }

            // Alpha is reset even when isEnable is false, so the view ends each gesture fully
            // opaque.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                v.alpha = 1f
            }

            else -> {
            }
        }
        // This is always false, so the view still handles the event itself and its click listener
        // still fires.
        result
    }
}

/**
 * A view that dims its clickEffectViews while pressed, by getClickAlpha when enableClickEffect is on.
 */
interface IClickEffect {
    var enableClickEffect: Boolean
    var clickEffectViews: View?

    fun applyClickEffect() {
        clickEffectViews?.applyClickEffect(enableClickEffect, getClickAlpha())
    }

    fun getClickAlpha(): Float = 0.5F
}
