/*
 * Gives the full real pixel width of the default display, read through the context's WindowManager
 * service.
 */
package vn.com.jalrolix.vds.ekycservice.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

// Returns -1 when no WindowManager is available
fun Context.screenWidth(): Int = (this.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let {
    Point().apply {
        it.defaultDisplay.getRealSize(this)
    }.x
} ?: -1
