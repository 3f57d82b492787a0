/*
 * Text view that draws its text in the theme's medium font from ThemeHolder. If that font resource
 * is missing, it loads the bundled semibold font instead. The class is open so other widgets can
 * extend it.
 */
package com.jalrolix.ekyc.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.theme.ThemeHolder

open class AppBoldTextView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attributeSet, defStyle) {

    init {
        try {
            typeface = ResourcesCompat.getFont(context, ThemeHolder.fontMedium)
        } catch (e: Resources.NotFoundException) {
            applyFont()
        }
    }

    /**
     * Called only from the init catch branch, so it runs only when the theme's medium font cannot
     * be found.
     */
    private fun applyFont() {
        try {
            typeface = ResourcesCompat.getFont(context, R.font.sarabun_semibold)
        } catch (e: Resources.NotFoundException) {
        }
    }
}
