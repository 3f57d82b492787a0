/*
 * An image view that tints a progress drawable white and starts an animation resource on it as
 * soon as it is built. A custom interpolator makes the motion jump in steps rather than move
 * smoothly. The animation is cleared when the view leaves the window or stopAnimation is called,
 * and nothing in this class starts it again.
 */
package com.jalrolix.ekyc.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.jalrolix.ekyc.R
import kotlin.math.floor

class ProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var spinAnimation: Animation? = null

    init {
        val drawable = ContextCompat.getDrawable(context, R.drawable.kyc_ic_progress)
        if (drawable != null) {
            DrawableCompat.setTint(drawable, Color.WHITE)
            setImageDrawable(drawable)
            // The animation starts only when the drawable resource loads.
            startSpin()
        }
    }

    private fun startSpin() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.kyc_anim_circular_progress)
        if (animation != null) {
            spinAnimation = animation
            // Overrides any duration in the resource, so each of the 8 steps lasts about 100 ms.
            animation.duration = 800L
            // Stepped progress, for example 0.3 becomes floor(2.4) / 8 = 0.25.
            animation.interpolator = Interpolator { quantize(it) }
            startAnimation(spinAnimation)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }

    fun stopAnimation() {
        clearAnimation()
    }

    companion object {
        // Snaps the animation progress to 8 discrete steps
        private fun quantize(t: Float): Float {
            val s = 8f
            // Inputs below 1 give one of 0, 0.125 … 0.875, and exactly 1 gives 1.
            return floor(t * s) / s
        }
    }
}
