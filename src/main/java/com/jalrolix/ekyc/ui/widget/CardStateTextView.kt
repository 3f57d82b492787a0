/*
 * Red warning label shown over the card camera preview. setState picks its text and warning icon
 * from a CaptureState. Valid states hide the label, and invalid ones show it. For an invalid state
 * with no specific message, the text is built from cardSide, which callers must set first through
 * setCardSide.
 */
package com.jalrolix.ekyc.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.jalrolix.ekyc.R
import com.jalrolix.ekyc.theme.ThemeHolder
import com.jalrolix.ekyc.ui.state.CaptureState
import com.jalrolix.ekyc.utils.ShapeBuilder
import java.util.Locale

class CardStateTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppRegularTextView(context, attrs, defStyleAttr) {

    /**
     * Name of the card side inserted into the generic message. While it is null, that branch
     * leaves the current text unchanged.
     */
    private var cardSide: String? = null

    private val warningIcon: Drawable?

    init {
        val shape = ShapeBuilder(context)
            .withColor(Color.WHITE)
            .withRadius(R.dimen.kyc_radius_default)
            .build()
        warningIcon = ContextCompat.getDrawable(context, R.drawable.kyc_ic_face_guide_state_1)

        setTextColor(ThemeHolder.textColor)
        background = shape
        // This call comes after the theme colour, so red is the colour that stays.
        setTextColor(ContextCompat.getColor(context, R.color.kyc_color_red))

        // Starting in the VALID state means the label is hidden until an invalid state arrives.
        setState(CaptureState.VALID)
    }

    fun setState(captureState: CaptureState) {
        // Visibility is decided before the when. A valid state only hides the label and keeps its
        // previous text and icon.
        visibility = if (captureState.isValid()) GONE else VISIBLE
        when {
            captureState.isLimited() -> {
                setCompoundDrawablesWithIntrinsicBounds(warningIcon, null, null, null)
                setText(R.string.kyc_limited_time)
            }
            captureState.isNotice() -> {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                setText(R.string.kyc_card_preview_notice)
            }
            captureState.isTooSmall() -> {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                setText(R.string.kyc_card_state_2)
            }
            captureState.isWrongType() -> {
                setCompoundDrawablesWithIntrinsicBounds(warningIcon, null, null, null)
                setText(R.string.kyc_card_state_3)
            }
            // Catches every invalid state not matched above, because the when takes the first true
            // branch.
            !captureState.isValid() -> {
                cardSide?.let { cardSide ->
                    val prefix = if (cardSide.isEmpty()) "" else "$cardSide "
                    val message = ("Để " + prefix.lowercase(Locale.ROOT) + " trong khung")
                    val messageSp = SpannableStringBuilder(message)
                    // Bolds cardSide.length characters starting at offset 3, just after the
                    // leading word and its space. For example, a 4-character side gives the span 3
                    // to 7, and an empty side gives an empty span.
                    messageSp.setSpan(
                        StyleSpan(Typeface.BOLD),
                        3,
                        3 + cardSide.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setText(messageSp)
                }
            }
        }
    }

    fun getCardSide() = cardSide
    fun setCardSide(side: String?) {
        cardSide = side
    }
}
