/*
 * Translucent guide label for face capture that turns a CaptureState into a hint. Keep-straight
 * and move-out hints lock the text for 3000 ms: while countingDown is true, other invalid states
 * are ignored. A valid state or detaching from the window cancels the pending task and removes the
 * lock.
 */
package com.jalrolix.ekyc.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.theme.ThemeHolder
import com.jalrolix.ekyc.ui.state.CaptureState
import com.jalrolix.ekyc.utils.ShapeBuilder
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule

class FaceAdvancedStateTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppRegularTextView(context, attrs, defStyleAttr) {

    private val stateIcon: Drawable?
    internal var countingDown: Boolean = false
    /**
     * The pending unlock task, kept so it can be cancelled early.
     */
    private var countDownTask: TimerTask? = null
    /**
     * One timer thread for this view, created on demand and released when it leaves the window.
     */
    private var countDownTimer: Timer? = null

    init {
        // The ARGB string gives a partly transparent white rounded background.
        val shape = ShapeBuilder(context)
                .withColor(Color.parseColor("#AAFFFFFF"))
                .withRadius(R.dimen.kyc_radius_default)
                .build()
        stateIcon = ContextCompat.getDrawable(context, R.drawable.kyc_ic_face_guide_state_1)

        setTextColor(ThemeHolder.textColor)
        background = shape
        setCompoundDrawablesWithIntrinsicBounds(stateIcon, null, null, null)
        setTextColor(ContextCompat.getColor(context, R.color.kyc_color_red))

        // The initial state goes through the same dispatch as later updates, so the first text
        // comes from setState.
        setState(CaptureState.UNKNOWN)
    }

    /**
     * Cancelling here stops a scheduled task from changing the flag after the view has left the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countingDown = false
        countDownTask?.cancel()
        countDownTask = null
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun setState(faceState: CaptureState) {
        when {
            // A valid state changes no text or icon. It only removes the lock, so the next invalid
            // state is shown at once.
            faceState.isValid() -> {
                countingDown = false
                countDownTask?.cancel()
                countDownTask = null
            }
            // For example, a keep-straight hint at 0 s ignores a too-small state at 1 s, but
            // accepts one at 3.5 s once the task has cleared the flag.
            !countingDown -> {
                when {
                    faceState.isKeepStraight() -> {
                        countingDown = true
                        val timer = countDownTimer ?: Timer().also { countDownTimer = it }
                        // Allow the next message once the countdown has ended
                        val task = timer.schedule(3000L) {
                            val self = this
                            post {
                                if (countDownTask === self) {
                                    countingDown = false
                                    countDownTask = null
                                }
                            }
                        }
                        countDownTask = task
                        setText(R.string.kyc_keep_straight)
                    }
                    faceState.isMoveOut() -> {
                        countingDown = true
                        val timer = countDownTimer ?: Timer().also { countDownTimer = it }
                        val task = timer.schedule(3000L) {
                            val self = this
                            post {
                                if (countDownTask === self) {
                                    countingDown = false
                                    countDownTask = null
                                }
                            }
                        }
                        countDownTask = task
                        setText(R.string.kyc_move_out)
                    }
                    // The unknown, limited and too-many branches keep the current icon and colour.
                    // The too-small and too-big branches set them again.
                    faceState.isUnknown() -> {
                        setText(R.string.kyc_face_state_1)
                    }
                    // The icon and red colour are applied again with the text, so the warning
                    // style always comes with these messages.
                    faceState.isTooSmall() -> {
                        setText(R.string.kyc_face_state_3)
                        setCompoundDrawablesWithIntrinsicBounds(stateIcon, null, null, null)
                        setTextColor(ContextCompat.getColor(context, R.color.kyc_color_red))
                    }
                    faceState.isTooBig() -> {
                        setText(R.string.kyc_face_state_4)
                        setCompoundDrawablesWithIntrinsicBounds(stateIcon, null, null, null)
                        setTextColor(ContextCompat.getColor(context, R.color.kyc_color_red))
                    }
                    faceState.isLimited() -> {
                        setText(R.string.kyc_limited_time)
                    }
                    faceState.isTooManyObject() -> {
                        setText(R.string.kyc_face_state_5)
                    }
                }
            }
        }
    }
}
