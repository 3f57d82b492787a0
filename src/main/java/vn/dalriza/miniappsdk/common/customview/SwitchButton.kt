/*
 * The on/off switch of a permission row. The row colours it with the mini app's colours: one
 * thumb colour, and a track colour for each state.
 */
package vn.dalriza.miniappsdk.common.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    private var backColorChecked: Int? = null
    private var backColorUnchecked: Int? = null

    fun setThumbColor(color: ColorStateList) {
        thumbTintList = color
    }

    fun setBackColorChecked(color: ColorStateList) {
        backColorChecked = color.defaultColor
        updateTrack()
    }

    fun setBackColorUnchecked(color: ColorStateList) {
        backColorUnchecked = color.defaultColor
        updateTrack()
    }

    private fun updateTrack() {
        val checked = backColorChecked ?: return
        val unchecked = backColorUnchecked ?: checked
        trackTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(checked, unchecked)
        )
    }
}
