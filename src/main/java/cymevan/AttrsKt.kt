/*
 * Runs a block on a TypedArray read from a possibly null attribute set, then recycles it; returns
 * null when the set is null.
 */
package cymevan

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

inline fun AttributeSet?.withStyledAttributes(
        context: Context, attrs: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int,
        block: TypedArray.() -> Unit
): Unit? {
    return if (this == null)
        null
    else {
        val typedArray = context.obtainStyledAttributes(this, attrs, defStyleAttr, defStyleRes)
        val result = block(typedArray)
        typedArray.recycle()
        result
    }
}
