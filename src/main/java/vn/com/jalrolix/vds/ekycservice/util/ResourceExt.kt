/*
 * Short wrappers that apply a text appearance style to a TextView and resolve a color resource
 * against the context's theme through ContextCompat.
 */
package vn.com.jalrolix.vds.ekycservice.util

import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

inline fun TextView.setFont(@StyleRes value: Int) = TextViewCompat.setTextAppearance(this, value)

fun Context.retrieveColor(@ColorRes res: Int) = ContextCompat.getColor(this, res)
