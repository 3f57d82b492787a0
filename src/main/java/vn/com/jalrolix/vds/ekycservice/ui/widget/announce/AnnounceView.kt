/*
 * Shows an announcement row, built from an inflated layout with a left icon and a text. The text
 * comes from the anContent XML attribute or from the content property, and taps on the container
 * are forwarded to onClickListener. When the view is built with attributes, the container also
 * gets the touch listener from IClickEffect, which dims it to getClickAlpha while pressed if
 * enableClickEffect was true at that moment.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.announce

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.databinding.VdoEkycSdkViewsAnnounceBinding

class AnnounceView : RelativeLayout, IClickEffect {
    interface OnClickListener {
        fun onClickAnnounce()
    }

    lateinit var viewBinding: VdoEkycSdkViewsAnnounceBinding
    override var enableClickEffect: Boolean = false

    override var clickEffectViews: View? = this
    var onClickListener: OnClickListener? = null

    /**
     * The setter writes straight into viewBinding, so it must not run before init has inflated the
     * layout.
     */
    var content: CharSequence = ""
        set(value) {
            field = value
            putContent()
        }

    constructor(context: Context) : super(context) {
        this.init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.init(attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(attrs: AttributeSet?) {
        viewBinding =
            VdoEkycSdkViewsAnnounceBinding.inflate(
                LayoutInflater.from(context),
                this,
                true,
            )

        // Without attributes the view is left without click handling
        if (attrs == null) return

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VDSAnnounce)
        // A missing anContent attribute gives an empty text instead of null.
        content = typedArray.getString(R.styleable.VDSAnnounce_anContent) ?: ""
        typedArray.recycle()

        // The touch effect moves from the whole view to the container, which is the same view that
        // receives clicks.
        clickEffectViews = viewBinding.container

        onClickInCell()
        // enableClickEffect and getClickAlpha are read only once here, so changing the flag later
        // has no effect until applyClickEffect runs again.
        this.applyClickEffect()
    }

    private fun onClickInCell() {
        viewBinding.container.setOnClickListener {
            onClickListener?.onClickAnnounce()
        }
    }

    private fun putContent() {
        viewBinding.textContent.text = content
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun applyClickEffect() {
        super.applyClickEffect()
    }

    override fun getClickAlpha(): Float {
        return 0.8F
    }

    fun setIconLeftResource(
        @DrawableRes drawable: Int,
    ) {
        viewBinding.iconLeft.setImageResource(drawable)
    }
}
