/*
 * Converts pixels to dp, truncating: 300 at 480 dpi gives 300 / 3 = 100.
 */
package vn.dalriza.miniappsdk.common.extension

import android.content.Context
import android.util.DisplayMetrics

fun Number.toDp(context: Context): Int {
    return (this.toInt() / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
}
