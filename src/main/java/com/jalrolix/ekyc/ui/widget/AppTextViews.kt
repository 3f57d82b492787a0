/*
 * Custom text views, a switch and a camera surface for the eKYC screens. The text views stack by
 * inheritance: the base class sets its typeface from a bundled font resource, and the theme
 * variants add ThemeHolder's text colour in their own init block. That block runs after the
 * parent's, so a view gets both the font and the colour. AutoFitSurfaceView stores a width/height
 * ratio and applies it on each measure pass once setAspectRatio has requested a new layout.
 */
package com.jalrolix.ekyc.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.SurfaceView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.theme.ThemeHolder

/** Text in the regular font (sarabun) when it is available. */
open class AppRegularTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attributeSet, defStyle) {
    init {
        // If the font resource cannot be found, the exception is swallowed and the view keeps the
        // typeface from its style.
        try {
            typeface = ResourcesCompat.getFont(context, R.font.sarabun_semibold)
        } catch (e: Resources.NotFoundException) {
        }
    }
}

/** Bold text in the extra-bold weight of the theme font. */
open class AppExtraBoldTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppBoldTextView(context, attributeSet, defStyle)

/** Regular text in the theme's text colour. */
open class AppThemeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppRegularTextView(context, attributeSet, defStyle) {
    init {
        // The colour is read from ThemeHolder once, at construction, so a later change to it does
        // not reach views already built.
        setTextColor(ThemeHolder.textColor)
    }
}

/** Bold text in the theme's text colour. */
open class AppThemeBoldTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppBoldTextView(context, attributeSet, defStyle) {
    init {
        setTextColor(ThemeHolder.textColor)
    }
}

/** The auto-capture switch. */
class AppSwitch @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : SwitchCompat(context, attributeSet)

/** A camera surface that keeps the preview's aspect ratio once setAspectRatio is called. */
class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attributeSet, defStyle) {
    /**
     * Zero means no ratio is set, and onMeasure then keeps the size the parent offers.
     */
    private var aspectRatio = 0f

    fun setAspectRatio(width: Int, height: Int) {
        // A zero height would divide by zero, so the ratio is reset to 0 instead.
        aspectRatio = if (height == 0) 0f else width.toFloat() / height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // With a ratio of 4/3 ≈ 1.333 and an offer of 1080 x 1920, 1080 is less than 1920 x 1.333
        // = 2560, so the view measures 2560 x 1920, wider than offered. With an offer of 1080 x
        // 600, 1080 is not less than 800, so it measures 1080 x 810. The surface grows past one
        // side rather than leaving bars.
        if (aspectRatio == 0f || width == 0 || height == 0) {
            setMeasuredDimension(width, height)
        } else if (width < height * aspectRatio) {
            setMeasuredDimension((height * aspectRatio).toInt(), height)
        } else {
            setMeasuredDimension(width, (width / aspectRatio).toInt())
        }
    }
}
