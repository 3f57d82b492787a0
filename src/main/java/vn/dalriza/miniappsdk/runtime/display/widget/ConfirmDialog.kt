/*
 * Warning dialog with a title, a message and up to two buttons, set up through the nested Builder.
 * The builder stores texts and callbacks; create() builds the dialog and attaches itself to it.
 * show() creates the dialog if needed and shows it, which triggers onCreate. onCreate inflates the
 * layout, copies the builder values into the views, hides the buttons that have no text and
 * centres the remaining one. Clicking a button only runs its callback, so the callback must
 * dismiss the dialog itself.
 */
package vn.dalriza.miniappsdk.runtime.display.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import vn.dalriza.miniappsdk.databinding.VdoMiniAppViewsDialogWarningBinding

/**
 * Confirmation dialog with a title, a message and up to two buttons.
 */
internal class ConfirmDialog(context: Context) : Dialog(context) {

    /**
     * Assigned in onCreate. The view getters below read it, so using them before the first show
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding : VdoMiniAppViewsDialogWarningBinding

    /**
     * Set by Builder.create. A dialog shown without a builder dismisses itself in onCreate.
     */
    lateinit var builder : Builder

    /**
     * Each getter reads through binding on every access and holds no view reference of its own.
     */
    private val dialogContentView: ConstraintLayout
        get() = binding.dialogContentView


    private val title: AppCompatTextView
        get() = binding.title


    private val content: AppCompatTextView
        get() = binding.content


    private val buttonPositive: AppCompatTextView
        get() = binding.buttonPositive


    private val buttonNegative: AppCompatTextView
        get() = binding.buttonNegative


    private val buttonDivider: View
        get() = binding.buttonDivider


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::builder.isInitialized) {
            dismiss()
            return
        }

        binding = VdoMiniAppViewsDialogWarningBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Add background transparent
        builder?.let { window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }

        // Config cancelable = false to do not dismiss when user click outside
        setCancelable(false)

        // Runs after setContentView because every view access goes through binding.
        setupUI()
    }


    private fun setupUI() {
        title.text = builder.title
        content.text = builder.content
        setupButtonPositive()
        setupButtonNegative()

        // Must come after both button setups, since it reads the visibility they set.
        updateVisibility()
    }


    private fun updateVisibility() {
        // A lone button is constrained to both parent edges so it sits centred. For example, with
        // only buttonPositive("OK") the negative button is GONE and the positive one spans the
        // dialog. If both texts are null, both blocks run and no button is shown.
        if (buttonNegative.visibility != View.VISIBLE) {
            val set = ConstraintSet()
            set.clone(dialogContentView)
            set.connect(buttonPositive.id, ConstraintSet.START, dialogContentView.id, ConstraintSet.START)
            set.connect(buttonPositive.id, ConstraintSet.END, dialogContentView.id, ConstraintSet.END)
            set.applyTo(dialogContentView)
        }

        if (buttonPositive.visibility != View.VISIBLE) {
            val set = ConstraintSet()
            set.clone(dialogContentView)
            set.connect(buttonNegative.id, ConstraintSet.START, dialogContentView.id, ConstraintSet.START)
            set.connect(buttonNegative.id, ConstraintSet.END, dialogContentView.id, ConstraintSet.END)
            set.applyTo(dialogContentView)
        }
    }


    private fun setupButtonPositive() {
        if (builder.buttonPositive == null) {
            buttonPositive.visibility = View.GONE
            // The divider is hidden when either button is missing, so it appears only between two
            // buttons.
            buttonDivider.visibility = View.GONE
        }

        buttonPositive.text = builder.buttonPositive
        buttonPositive.setOnClickListener {
            // With no callback, a click does nothing, and because the dialog is not cancelable it
            // stays open.
            builder.onPositive?.invoke(this)
        }
    }



    private fun setupButtonNegative() {
        if (builder.buttonNegative == null) {
            buttonNegative.visibility = View.GONE
            buttonDivider.visibility = View.GONE
        }

        buttonNegative.text = builder.buttonNegative
        buttonNegative.setOnClickListener {
            builder.onNegative?.invoke(this)
        }
    }




    /**
     * Fluent builder: the setters are private and each method returns this, so values can only be
     * set through these calls.
     */
    internal class Builder(private val context: Context) {

        /**
         * Title of dialog
         */
        var title: CharSequence? = null
            private set

        /**
         * The message will show on dialog
         */
        var content: CharSequence? = null
            private set

        /**
         * Title of button positive
         */
        var buttonPositive: CharSequence? = null
            private set

        /**
         * Null hides the negative button.
         */
        var buttonNegative: CharSequence? = null
            private set

        /**
         * Receives the dialog so the callback can dismiss it.
         */
        var onPositive: ((dialog: ConfirmDialog) -> Unit)? = null
            private set

        var onNegative: ((dialog: ConfirmDialog) -> Unit)? = null
            private set

        /**
         * Delete flag of the dialog
         */
        var isDelete: Boolean = false
            private set

        /**
         * Holds the last dialog made by create, and show reuses it.
         */
        private lateinit var dialog : ConfirmDialog


        /**
         * Set Title of dialog
         */
        fun title(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        /**
         * Set message show on dialog
         */
        fun content(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        /**
         * Set Title of button positive
         *
         * @param {CharSequence} Title of button positive
         * @param {onPositive} The function will run when user click on button positive.
         *
         */
        fun buttonPositive(text: CharSequence?, onClick: ((dialog: ConfirmDialog) -> Unit)? = null): Builder {
            this.buttonPositive = text
            this.onPositive = onClick
            return this
        }

        /**
         * Set Title of button negative
         *
         * @param {CharSequence} Title of button Negative
         * @param {onNegative} The function will run when user click on button Negative.
         *
         */
        fun buttonNegative(text: CharSequence?, onClick: ((dialog: ConfirmDialog) -> Unit)? = null): Builder {
            this.buttonNegative = text
            this.onNegative = onClick
            return this
        }

        /**
         * Set delete flag of the dialog
         * @param {isDelete} Default is false
         */
        fun isDelete(isDelete: Boolean): Builder {
            this.isDelete = isDelete
            return this
        }

        fun create() : ConfirmDialog {
            // Each call makes a new dialog and replaces the stored one, so a later show() displays
            // the newest.
            dialog = ConfirmDialog(context)
            dialog.builder = this
            return dialog
        }

        fun show(tag: String ? = null) {
            // A dialog runs onCreate only on its first show. Builder changes made after that reach
            // the screen only after another create().
            if (!this::dialog.isInitialized) {
                create()
            }

            try {
                // Exceptions from show, such as a window token that is no longer valid, are caught
                // and dropped, so nothing is shown and the caller gets no error.
                dialog.show()
            } catch (e: Exception) { }
        }
    }
}
