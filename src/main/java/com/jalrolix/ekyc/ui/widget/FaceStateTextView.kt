/*
 * A face-capture guidance label: setState turns a CaptureState into a message, showing every
 * rejected state with the default icon in red and the accepted state with a done icon in green.
 * The init block builds the translucent rounded background and loads both icons before its first
 * setState call, which uses them.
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

class FaceStateTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppRegularTextView(context, attrs, defStyleAttr) {

    private val defaultIcon: Drawable?
    private val doneIcon: Drawable?

    init {
        val shape = ShapeBuilder(context)
            .withColor(Color.parseColor("#AAFFFFFF"))
            .withRadius(R.dimen.kyc_radius_default)
            .build()
        // Both icons must be assigned before setState runs below, since every branch sets one of
        // them as the left drawable.
        defaultIcon = ContextCompat.getDrawable(context, R.drawable.kyc_ic_face_guide_state_1)
        doneIcon = ContextCompat.getDrawable(context, R.drawable.kyc_ic_done_18)

        setTextColor(ThemeHolder.textColor)
        background = shape
        setState(CaptureState.UNKNOWN)
    }

    fun setState(captureState: CaptureState) {
        // Checks run in this order and the first match wins, so a state that is both limited and
        // too big shows only the limited-time text.
        when {
            captureState.isLimited() -> setText(R.string.kyc_limited_time)
            captureState.isTooBig() -> setText(R.string.kyc_face_state_4)
            captureState.isNotPortrait() -> setText(R.string.kyc_face_state_6)
            captureState.isTooSmall() -> setText(R.string.kyc_face_state_3)
            captureState.isTooManyObject() -> setText(R.string.kyc_face_state_5)
            captureState.isUnknown() -> setText(R.string.kyc_face_state_1)
            else -> {
                setText(R.string.kyc_face_state_2)
                setCompoundDrawablesWithIntrinsicBounds(doneIcon, null, null, null)
                setTextColor(ContextCompat.getColor(context, R.color.kyc_color_green))
                // Returning here skips the default icon and red colour applied below to every
                // other branch.
                return
            }
        }
        setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null)
        setTextColor(ContextCompat.getColor(context, R.color.kyc_color_red))
    }
}
