/*
 * Outlined Material button whose background, text colour and height can be changed after
 * construction. The constructor fills textColor and buttonHeight first, then builds the background
 * and sets text size, padding and font. Each colour setter stores its value and rebuilds the whole
 * state-list background through applyBackground. The height is forced during measuring instead.
 */
package com.jalrolix.ekyc.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.theme.ThemeHolder
import com.jalrolix.ekyc.utils.ShapeBuilder
import com.jalrolix.ekyc.utils.extension.getDimen

class AppButton @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = R.attr.materialButtonOutlinedStyle
) : MaterialButton(context, attributeSet, defStyle) {

    /**
     * Fill colour of the idle shape. It stays -1 until setButtonBackgroundColor replaces it.
     */
    private var backgroundColor: Int = -1
    private var textColor: Int = 0
    private var buttonHeight: Int = 0

    init {
        // Text colour and height must be set before applyBackground, because that method applies
        // textColor straight away.
        textColor = ContextCompat.getColor(context, R.color.kyc_blue)
        buttonHeight = getDimen(R.dimen.kyc_button_height)
        applyBackground()
        isAllCaps = false
        // Clearing the tint keeps MaterialButton from recolouring the custom state-list background
        // set just above.
        backgroundTintList = null
        letterSpacing = 0f
        // The dimension is already in pixels, so the size is set in PX units to avoid scaling it a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.kyc_text_size_title_larger))
        setPadding(getDimen(R.dimen.kyc_margin_padding_default), 0, getDimen(R.dimen.kyc_margin_padding_default), 0)
        gravity = Gravity.CENTER
        try {
            typeface = ResourcesCompat.getFont(context, ThemeHolder.fontMedium)
        } catch (e: Resources.NotFoundException) {
            applyFont()
        }
    }

    private fun applyBackground() {
        try {
            // A theme radius of 0 means "unset" and falls back to the extra-large radius
            // dimension. For any other value, the ThemeHolder value is passed to the shape builder
            // the same way as the dimension id.
            val radius: Int = if (ThemeHolder.buttonCornerRadius == 0) R.dimen.kyc_radius_extra_large else ThemeHolder.buttonCornerRadius
            val defaultShape = ShapeBuilder(context)
                    .withColor(backgroundColor)
                    .withRadius(radius)
                    .build()
            val unfocusedShape = ShapeBuilder(context)
                    .withColor(ContextCompat.getColor(context, R.color.kyc_face_action_unfocus))
                    .withRadius(radius)
                    .build()
            val bg = StateListDrawable()
            // StateListDrawable uses the first entry that matches, so the pressed entry must come
            // before the wildcard. Otherwise the wildcard would match every state and the pressed
            // look would never show.
            bg.addState(intArrayOf(android.R.attr.state_pressed), unfocusedShape)
            bg.addState(StateSet.WILD_CARD, defaultShape)
            background = bg
            setTextColor(textColor)
        } catch (ex: Exception) {
            val defaultShape = ShapeBuilder(context)
                    .withColor(backgroundColor)
                    .withRadius(R.dimen.kyc_radius_extra_large)
                    .build()
            val unfocusedShape = ShapeBuilder(context)
                    .withColor(ContextCompat.getColor(context, R.color.kyc_face_action_unfocus))
                    .withRadius(R.dimen.kyc_radius_extra_large)
                    .build()
            val bg = StateListDrawable()
            bg.addState(intArrayOf(android.R.attr.state_pressed), unfocusedShape)
            bg.addState(StateSet.WILD_CARD, defaultShape)
            background = bg
            setTextColor(textColor)
        }
    }

    private fun applyFont() {
        try {
            typeface = ResourcesCompat.getFont(context, R.font.sarabun_semibold)
        } catch (e: Resources.NotFoundException) {
        }
    }

    /**
     * The parent's width constraint is kept, but the height is always exactly buttonHeight,
     * whatever the layout asks for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY))
    }

    fun setButtonBackgroundColor(color: Int) {
        backgroundColor = color
        applyBackground()
    }

    /**
     * Takes a dimension resource id and stores it as pixels through getDimen. It does not request
     * a layout, so the new height applies at the next measure pass.
     */
    fun setButtonHeight(height: Int) {
        buttonHeight = getDimen(height)
    }

    /**
     * The text colour is set inside applyBackground, so changing it rebuilds the background as
     * well.
     */
    fun setButtonTextColor(color: Int) {
        textColor = color
        applyBackground()
    }
}
