/*
 * A Toolbar that inflates its own layout and reads two custom XML attributes once, at
 * construction: whether to show the menu button, and a starting title. Back and menu clicks call
 * whichever lambda is assigned at click time, so the lambdas can be set or replaced after
 * inflation.
 */
package vn.com.jalrolix.vds.ekycservice.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.databinding.VdoCustomToolbarBinding

class CustomToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Toolbar(context, attrs, defStyleAttr) {

    var onBackClick: (() -> Unit)? = null
    var onMenuClick: (() -> Unit)? = null
    private val binding = VdoCustomToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomToolbar, 0, 0)
        val showMenu = array.getBoolean(R.styleable.CustomToolbar_showMenu, false)
        val title = array.getString(R.styleable.CustomToolbar_setTitle)
        array.recycle()

        // False leaves the layout's default visibility as it is; the button is never hidden here.
        if (showMenu) {
            binding.btnMenu.visibility = View.VISIBLE
        }

        // A null or empty attribute keeps the layout's own title text.
        if (!title.isNullOrEmpty()) {
            binding.tvTitle.text = title
        }

        binding.btnBack.setOnClickListener {
            onBackClick?.invoke()
        }

        binding.btnMenu.setOnClickListener {
            onMenuClick?.invoke()
        }
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun showMenu() {
        binding.btnMenu.visibility = View.VISIBLE
    }

    fun hideMenu() {
        binding.btnMenu.visibility = View.GONE
    }
}
