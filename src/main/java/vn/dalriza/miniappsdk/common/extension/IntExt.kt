/*
 * Linear interpolation between two ARGB colors, channel by channel.
 */
package vn.dalriza.miniappsdk.common.extension

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

fun @receiver:ColorInt Int.blendColors(
    overlayColor: Int,
    fraction: Float
): Int {
    // A fraction of 0 returns this color and 1 returns overlayColor; red 200 blended with 100 at
    // 0.25 gives 200·0.75 + 100·0.25 = 175.
    val inverseFraction = 1.0f - fraction
    val a = Color.alpha(this) * inverseFraction + Color.alpha(overlayColor) * fraction
    val r = Color.red(this) * inverseFraction + Color.red(overlayColor) * fraction
    val g = Color.green(this) * inverseFraction + Color.green(overlayColor) * fraction
    val b = Color.blue(this) * inverseFraction + Color.blue(overlayColor) * fraction
    // Each channel is rounded to the nearest integer before the channels are packed back into a
    // color.
    return Color.argb(a.roundToInt(), r.roundToInt(), g.roundToInt(), b.roundToInt())
}
