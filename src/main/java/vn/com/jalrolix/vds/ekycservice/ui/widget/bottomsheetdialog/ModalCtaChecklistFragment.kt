/*
 * Builds a bottom sheet that cannot be cancelled by back press or an outside touch. It shows an
 * optional banner, title and message, up to two checklist rows and a CTA button. newInstance packs
 * every option into the arguments Bundle, the lazy properties read each option back once, and init
 * applies them to the bound views, hiding any part whose value is absent. The CTA and close
 * callbacks are kept in plain fields set through the setters, not in the Bundle. Each checklist
 * row can carry its own clickable phrase, whose listener does travel inside the parcelled row and
 * dismisses the sheet after firing.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.bottomsheetdialog

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.intuit.sdp.R as RESR
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentModalCtaWithChecklistBinding
import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class ModalCtaChecklistFragment :
    BaseBottomSheetDialogFragment<VdoFragmentModalCtaWithChecklistBinding>(R.layout.vdo_fragment_modal_cta_with_checklist) {

    // -1 is stored by newInstance when no banner is given
    private val bannerRes by lazy { arguments?.getInt(KEY_BANNER)?.takeIf { it != -1 } }
    private val title by lazy { arguments?.getString(KEY_TITLE) }
    private val message by lazy { arguments?.getString(KEY_MESSAGE) }
    /**
     * Uses the typed getParcelable on API 33 and above and the deprecated untyped call below it;
     * the as? cast turns a missing or differently typed value into null, which hides the row.
     */
    private val checklist1 by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(KEY_CHECKLIST1, CheckListModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>(KEY_CHECKLIST1) as? CheckListModel
        }
    }
    private val checklist2 by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(KEY_CHECKLIST2, CheckListModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>(KEY_CHECKLIST2) as? CheckListModel
        }
    }
    private val ctaButtonText by lazy { arguments?.getString(KEY_CTA_BUTTON_TEXT) }
    /**
     * Defaults to true when the key is absent; if arguments itself is null the result is null, and
     * init also treats that as visible.
     */
    private val shouldShowCtaButton by lazy {
        arguments?.getBoolean(KEY_SHOULD_SHOW_CTA_BUTTON, true)
    }

    private val enableCloseButton by lazy {
        arguments?.getBoolean(KEY_ENABLE_CLOSE_BUTTON, false)
    }

    /**
     * Chooses the CTA side margins in init: true gives the narrow 16sdp margin, false or null
     * gives 72sdp.
     */
    private val ctaMatchParent by lazy {
        arguments?.getBoolean(KEY_CTA_MATCH_PARENT, false)
    }

    /**
     * These accessors read viewBinding on every call instead of caching the views.
     */
    private val ivBanner: AppCompatImageView
        get() = viewBinding.ivBanner
    private val tvTitle: AppCompatTextView
        get() = viewBinding.tvTitle
    private val tvMessage: AppCompatTextView
        get() = viewBinding.tvMessage
    private val clChecklist1: ConstraintLayout
        get() = viewBinding.clChecklist1
    private val checkListThumb1: AppCompatTextView
        get() = viewBinding.checkListThumb1
    private val tvChecklistContent1: AppCompatTextView
        get() = viewBinding.tvChecklistContent1
    private val clChecklist2: ConstraintLayout
        get() = viewBinding.clChecklist2
    private val checkListThumb2: AppCompatTextView
        get() = viewBinding.checkListThumb2
    private val tvChecklistContent2: AppCompatTextView
        get() = viewBinding.tvChecklistContent2
    private val btnCta: Button
        get() = viewBinding.btnCta
    private val icClose: AppCompatImageView
        get() = viewBinding.icClose


    /**
     * Both fields are read only at click time, so the setters can be called before or after init
     * runs.
     */
    private var buttonClickListener: (() -> Unit)? = null
    private var buttonCloseClickListener: (() -> Unit)? = null

    override fun init() {
        // With this off, the sheet closes only through the close icon, a checklist phrase, or code
        // that calls dismiss; the CTA click does not close it.
        isCancelable = false

        // Setup banner
        bannerRes?.let { res ->
            ivBanner.setImageResource(res)
            ivBanner.visibility = View.VISIBLE
        } ?: run { ivBanner.visibility = View.GONE }
        // Setup title
        title.takeUnless { it.isNullOrEmpty() }?.let { titleText ->
            tvTitle.apply {
                text = titleText
                visibility = View.VISIBLE
            }
        } ?: run { tvTitle.visibility = View.GONE }

        // Setup message
        message.takeUnless { it.isNullOrEmpty() }?.let { messageText ->
            tvMessage.apply {
                text = messageText
                visibility = View.VISIBLE
            }
        } ?: run { tvMessage.visibility = View.GONE }

        // Setup checklist 1
        checklist1?.let { checklist ->
            checkListThumb1.text = checklist.thumbTitle
            setupTextViewWithSpan(
                tvChecklistContent1,
                content = checklist.content,
                checklist.clickableContent,
                checklist.clickableContentClick,
            )
            clChecklist1.visibility = View.VISIBLE
        } ?: run { clChecklist1.visibility = View.GONE }

        // Setup checklist 2
        checklist2?.let { checklist ->
            checkListThumb2.text = checklist.thumbTitle
            setupTextViewWithSpan(
                tvChecklistContent2,
                content = checklist.content,
                checklist.clickableContent,
                checklist.clickableContentClick,
            )
            clChecklist2.visibility = View.VISIBLE
        } ?: run { clChecklist2.visibility = View.GONE }

        // Setup CTA button
        btnCta.text = ctaButtonText
        // Only runs the callback and never dismisses, so a caller that wants the sheet closed must
        // do it inside the callback.
        btnCta.setOnClickListener {
            buttonClickListener?.invoke()
        }

        // Set visibility for CTA button
        btnCta.isVisible = shouldShowCtaButton ?: true

        // Horizontal margins of the CTA button
        val layoutParams = btnCta.layoutParams as ConstraintLayout.LayoutParams
        // Worked case: ctaMatchParent true sets left and right to the 16sdp pixel size; false or a
        // null from missing arguments sets both to 72sdp.
        val horizontalMargin =
            if (ctaMatchParent == true) resources.getDimensionPixelSize(RESR.dimen._16sdp) else resources.getDimensionPixelSize(
                RESR.dimen._72sdp
            )
        layoutParams.rightMargin = horizontalMargin
        layoutParams.leftMargin = horizontalMargin
        // Setting the params back on the button is what makes the changed margins take effect in
        // layout.
        btnCta.layoutParams = layoutParams

        // Set visibility for close button
        icClose.isVisible = enableCloseButton ?: false
        // The callback runs before dismiss, so it still sees the fragment attached.
        icClose.setOnClickListener {
            buttonCloseClickListener?.invoke()
            dismiss()
        }
    }


    /**
     * Shows content as plain text, or turns the first occurrence of clickableContent into a red
     * tappable link that calls clickListener and then closes the sheet.
     */
    private fun setupTextViewWithSpan(
        textView: TextView,
        content: String,
        clickableContent: String? = null,
        clickListener: ClickListener?
    ) {
        // With no phrase there is nothing to span, so no movement method or clickability is set.
        if (clickableContent.isNullOrEmpty()) {
            textView.text = content
            return
        }

        val spannableString = SpannableStringBuilder(content)
        // indexOf finds only the first match: content "Read the terms and terms" with phrase
        // "terms" gives start 9 and end 14, so only the first "terms" is styled.
        val startIndex = content.indexOf(clickableContent)
        if (startIndex < 0) {
            textView.text = content
            return
        }
        val endIndex = startIndex + clickableContent.length

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.onClick()
                dismiss()
            }
        }

        // The link span and the colour span cover the same range, so exactly the tappable text is
        // shown in red.
        spannableString.setSpan(
            clickableSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The colour resource is resolved against a new empty theme, not the fragment's theme.
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    resources,
                    R.color.red,
                    resources.newTheme()
                )
            ),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        textView.apply {
            isClickable = true
            // A ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableString
        }
    }

    // Click listener setters
    fun setButtonCtaClickListener(onClick: () -> Unit) {
        buttonClickListener = onClick
    }

    fun setButtonCloseClickListener(onClick: () -> Unit) {
        buttonCloseClickListener = onClick
    }

    companion object {
        private const val KEY_BANNER = "key_banner"
        private const val KEY_TITLE = "key_title"
        private const val KEY_MESSAGE = "key_message"
        private const val KEY_CHECKLIST1 = "key_checklist1"
        private const val KEY_CHECKLIST2 = "key_checklist2"
        private const val KEY_CTA_BUTTON_TEXT = "key_cta_button_text"
        private const val KEY_SHOULD_SHOW_CTA_BUTTON = "key_cta_button_available"
        private const val KEY_ENABLE_CLOSE_BUTTON = "key_enable_close_button"
        private const val KEY_CTA_MATCH_PARENT = "key_cta_match_parent"


        /**
         * Null arguments are replaced by fixed values before they are stored: a missing banner
         * becomes -1, which bannerRes reads back as no banner, and a null shouldShowCtaButton
         * becomes true.
         */
        fun newInstance(
            bannerRes: Int? = null,
            title: String? = null,
            message: String? = null,
            checklist1: CheckListModel? = null,
            checklist2: CheckListModel? = null,
            shouldShowCtaButton: Boolean? = null,
            ctaButtonText: String? = null,
            enableCloseButton: Boolean? = false,
            ctaMatchParent: Boolean? = false
        ): ModalCtaChecklistFragment {
            return ModalCtaChecklistFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_BANNER, bannerRes ?: -1)
                    putString(KEY_TITLE, title)
                    putString(KEY_MESSAGE, message)
                    // A null model is stored as null, so the lazy checklist read returns null and
                    // the row is hidden.
                    putParcelable(KEY_CHECKLIST1, checklist1)
                    putParcelable(KEY_CHECKLIST2, checklist2)
                    putString(KEY_CTA_BUTTON_TEXT, ctaButtonText)
                    putBoolean(KEY_SHOULD_SHOW_CTA_BUTTON, shouldShowCtaButton ?: true)
                    putBoolean(KEY_ENABLE_CLOSE_BUTTON, enableCloseButton ?: false)
                    putBoolean(KEY_CTA_MATCH_PARENT, ctaMatchParent ?: false)
                }
            }
        }
    }

    /**
     * Describes one checklist row. writeToParcel and createFromParcel must use the same field
     * order (thumbTitle, content, clickableContent, listener), so a change to one needs the same
     * change to the other.
     */
    data class CheckListModel(
        val thumbTitle: String,
        val content: String,
        val clickableContent: String? = null,
        val clickableContentClick: ClickListener? = null
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(thumbTitle)
            parcel.writeString(content)
            parcel.writeString(clickableContent)
            // Because the listener is written as a Parcelable, it is stored in the arguments
            // together with its row.
            parcel.writeParcelable(clickableContentClick, flags)
        }

        override fun describeContents(): Int {
            // Returns 0 because no field carries a file descriptor.
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CheckListModel> {
            override fun createFromParcel(parcel: Parcel): CheckListModel {
                return CheckListModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readParcelable(CheckListModel::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<CheckListModel?> {
                // Gives the platform a typed array of the requested size for parcelling arrays of
                // rows.
                return arrayOfNulls(size)
            }
        }
    }
}
