/*
 * Colour codes from the mini app manifest ("#RRGGBB" or "#AARRGGBB", or a colour name Android
 * knows) as colour ints; null when the text is not a colour.
 */
package vn.dalriza.miniappsdk.common.extension

import android.graphics.Color
import androidx.annotation.ColorInt

@ColorInt
fun String.toColor(): Int? = try {
    Color.parseColor(trim())
} catch (e: IllegalArgumentException) {
    null
} catch (e: IndexOutOfBoundsException) {
    null
}
