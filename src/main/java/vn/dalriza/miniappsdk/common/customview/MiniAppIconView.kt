/*
 * The mini app's logo in the permission sheet, loaded from the manifest's logo URL.
 */
package vn.dalriza.miniappsdk.common.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class MiniAppIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun loadIcon(url: String) {
        if (url.isEmpty()) return
        Glide.with(this).load(url).into(this)
    }
}
