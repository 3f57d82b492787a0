/*
 * Wraps an inflated inner verify button in a ConstraintLayout and routes the text, click listener
 * and enabled state to that inner button, so callers can treat the wrapper as the button.
 */
package vn.com.jalrolix.vds.ekycservice.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import vn.com.jalrolix.vds.ekycservice.databinding.VdoLayoutCustomBtnVerifyBinding

class CustomVerifyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = VdoLayoutCustomBtnVerifyBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        this.isEnabled = true
    }

    /**
     * Keeps the outer view and the inner button enabled or disabled together; the init block runs
     * this once so that both start enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.btnVerifyInfo.isEnabled = enabled
    }

    fun setText(text: String) {
        binding.btnVerifyInfo.text = text
    }

    fun setOnVerifyClickListener(listener: View.OnClickListener) {
        binding.btnVerifyInfo.setOnClickListener(listener)
    }
}
