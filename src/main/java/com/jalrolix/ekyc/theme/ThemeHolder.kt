package com.jalrolix.ekyc.theme

import android.graphics.Color
import com.jalrolix.ekyc.R

/** Colours, font and corner radius of the SDK screens; MainActivity fills them from the config. */
object ThemeHolder {
    var textColor: Int = Color.WHITE
    var buttonColor: Int = Color.parseColor("#EE0033")
    var fontMedium: Int = R.font.sarabun_semibold
    var buttonCornerRadius: Int = 0
}
