/*
 * Shows a confirmation dialog with a title, content text and up to two buttons, all configured
 * through the arguments Bundle that newInstance builds. When the view is created, init reads those
 * arguments into fields and binds them to the layout, hiding any button whose text is null or
 * empty. Button taps go through onPositive and onNegative, which dismiss the dialog and call the
 * matching ClickListener. The update methods change texts only while the dialog is visible.
 * disableBack is passed as true, so the back key does not cancel it.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.databinding.VdoViewsDialogConfirmationEkycBinding
import vn.com.jalrolix.vds.ekycservice.util.retrieveColor

class ConfirmationDialog :
    BaseDialog<VdoViewsDialogConfirmationEkycBinding>(R.layout.vdo_views_dialog_confirmation_ekyc, disableBack = true) {
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var buttonPositive: CharSequence? = null
    private var buttonNegative: CharSequence? = null
    private var isDelete = false
    private var onPositive: ClickListener? = null
    private var onNegative: ClickListener? = null
    /**
     * Stays true if there are no arguments; newInstance always writes this key, so the value
     * passed there wins.
     */
    private var dismissOnPositive = true

    override fun init() {
        setContentView()
    }

    private fun setContentView() {
        // With no arguments, for example when the dialog is constructed directly, every field
        // keeps its default and both buttons end up hidden.
        arguments?.let {
            this.title = it.getCharSequence(KEY_TITLE)
            this.content = it.getCharSequence(KEY_CONTENT)
            this.buttonPositive = it.getCharSequence(KEY_BUTTON_POSITIVE)
            this.buttonNegative = it.getCharSequence(KEY_BUTTON_NEGATIVE)
            this.isDelete = it.getBoolean(KEY_IS_DELETE)
            this.dismissOnPositive = it.getBoolean(KEY_DISMISS_POSITIVE)
            this.onPositive = it.getParcelable(KEY_ON_POSITIVE)
            this.onNegative = it.getParcelable(KEY_ON_NEGATIVE)
        }

        viewBinding.run {
            buttonNegative.text = this@ConfirmationDialog.buttonNegative
            buttonPositive.text = this@ConfirmationDialog.buttonPositive
            title.text = this@ConfirmationDialog.title
            content.text = this@ConfirmationDialog.content

            // Example: newInstance(title = "Delete?", buttonPositive = "OK", isDelete = true)
            // leaves buttonNegative null, so the negative button is GONE, divider2 goes INVISIBLE,
            // and only the red OK button is clickable.
            if (this@ConfirmationDialog.buttonNegative.isNullOrEmpty()) {
                buttonNegative.visibility = View.GONE
                divider2.visibility = View.INVISIBLE
            } else buttonNegative.setOnClickListener { this@ConfirmationDialog.onNegative() }

            if (this@ConfirmationDialog.buttonPositive.isNullOrEmpty()) {
                buttonPositive.visibility = View.GONE
                divider2.visibility = View.INVISIBLE
            } else buttonPositive.setOnClickListener { this@ConfirmationDialog.onPositive() }

            if (isDelete) buttonPositive.setTextColor(root.context.retrieveColor(R.color.red))

            // LinkMovementMethod makes clickable spans inside Spannable content respond to taps;
            // plain strings skip it.
            if (this@ConfirmationDialog.content is Spannable) {
                content.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    fun onPositive() {
        // Dismisses first and then calls the listener; with dismissOnPositive false the dialog
        // stays open and only the listener runs.
        if (dismissOnPositive) {
            dismissAllowingStateLoss()
        }
        onPositive?.onClick()
    }

    fun onNegative() {
        // Always dismisses before calling the negative listener, whatever dismissOnPositive is.
        dismissAllowingStateLoss()
        onNegative?.onClick()
    }

    /**@param content if update require textview is visible*/
    fun updateContent(content: CharSequence?) {
        // Calls made while the dialog is hidden or detached are dropped entirely, so neither the
        // field nor the view changes.
        if (isVisible && !isDetached) {
            this.content = content
            viewBinding.content.text = this.content
        }
    }

    /**@param buttonPositive if update require textview is visible*/
    fun updateButtonPositive(buttonPositive: CharSequence?) {
        // Only the text changes; a button hidden because its text was empty stays GONE.
        if (isVisible && !isDetached) {
            this.buttonPositive = buttonPositive
            viewBinding.buttonPositive.text = this.buttonPositive
        }
    }

    /**@param buttonNegative if update require textview is visible*/
    fun updateButtonNegative(buttonNegative: CharSequence?) {
        if (isVisible && !isDetached) {
            this.buttonNegative = buttonNegative
            viewBinding.buttonNegative.text = this.buttonNegative
        }
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_CONTENT = "KEY_CONTENT"
        private const val KEY_BUTTON_POSITIVE = "KEY_BUTTON_POSITIVE"
        private const val KEY_BUTTON_NEGATIVE = "KEY_BUTTON_NEGATIVE"
        private const val KEY_IS_DELETE = "KEY_IS_DELETE"
        private const val KEY_DISMISS_POSITIVE = "KEY_DISMISS_POSITIVE"
        private const val KEY_ON_POSITIVE = "KEY_ON_POSITIVE"
        private const val KEY_ON_NEGATIVE = "KEY_ON_NEGATIVE"

        fun newInstance(
            title: String = "",
            content: CharSequence? = null,
            buttonPositive: CharSequence? = null,
            isDelete: Boolean = false,
            buttonNegative: CharSequence? = null,
            dismissOnPositive: Boolean = true,
            onPositive: ClickListener? = null,
            onNegative: ClickListener? = null,
        ) = ConfirmationDialog().apply {
            // Listeners travel through the Bundle as Parcelables. isDelete comes before
            // buttonNegative in the parameter list, so positional calls must follow that order.
            this.arguments = Bundle().apply {
                putCharSequence(KEY_TITLE, title)
                putCharSequence(KEY_CONTENT, content)
                putCharSequence(KEY_BUTTON_POSITIVE, buttonPositive)
                putCharSequence(KEY_BUTTON_NEGATIVE, buttonNegative)
                putBoolean(KEY_IS_DELETE, isDelete)
                putBoolean(KEY_DISMISS_POSITIVE, dismissOnPositive)
                putParcelable(KEY_ON_POSITIVE, onPositive)
                putParcelable(KEY_ON_NEGATIVE, onNegative)
            }
        }
    }
}
