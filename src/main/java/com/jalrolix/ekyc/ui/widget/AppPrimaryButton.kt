/*
 * Primary button styled fully from ThemeHolder: button colour, corner radius and medium font, with
 * white text and a fixed height. Everything is applied once in the constructor, and there are no
 * setters. Later changes to ThemeHolder do not reach buttons that already exist.
 */
package com.jalrolix.ekyc.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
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

class AppPrimaryButton @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = R.attr.materialButtonOutlinedStyle
) : MaterialButton(context, attributeSet, defStyle) {

    /**
     * Initialized from a dimension when the object is built. onMeasure uses it to fix the height.
     */
    private val buttonHeight = getDimen(R.dimen.kyc_button_height)

    init {
        // Builds the pressed and idle backgrounds before the text attributes below are set.
        applyBackground()
        isAllCaps = false
        backgroundTintList = null
        letterSpacing = 0f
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
        // Unlike AppButton, a corner radius of 0 is passed on as it is; there is no fallback
        // dimension.
        val defaultShape = ShapeBuilder(context)
                .withColor(ThemeHolder.buttonColor)
                .withRadius(ThemeHolder.buttonCornerRadius)
                .build()
        val unfocusedShape = ShapeBuilder(context)
                .withColor(ContextCompat.getColor(context, R.color.kyc_face_action_unfocus))
                .withRadius(ThemeHolder.buttonCornerRadius)
                .build()
        val bg = StateListDrawable()
        // The pressed entry must come before the wildcard, because the first matching state wins.
        bg.addState(intArrayOf(android.R.attr.state_pressed), unfocusedShape)
        bg.addState(StateSet.WILD_CARD, defaultShape)
        background = bg
        setTextColor(Color.WHITE)
    }

    private fun applyFont() {
        try {
            typeface = ResourcesCompat.getFont(context, R.font.sarabun_semibold)
        } catch (e: Resources.NotFoundException) {
        }
    }

    /**
     * The height is always exactly buttonHeight, and the width follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY))
    }
}
