/*
 * A text view that picks one of three bundled SF Pro Display fonts from a numeric fontWeight XML
 * attribute, which is read once when the view is built.
 */
package vn.dalriza.miniappsdk.common.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import vn.dalriza.miniappsdk.R

class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
        // A missing attribute gives 400, which maps to the regular font.
        val weight = typedArray.getInt(R.styleable.CustomTextView_fontWeight, 400)
        typedArray.recycle()

        applyFontWeight(weight)
    }

    private fun applyFontWeight(weight: Int) {
        // For example, 650 gives medium, 750 gives bold and 300 gives regular.
        val fontRes = when (weight) {
            in 700..899 -> R.font.sf_pro_display_bold
            in 500..699 -> R.font.sf_pro_display_medium
            else -> R.font.sf_pro_display_regular
        }
        typeface = ResourcesCompat.getFont(context, fontRes)
    }
}
