/*
 * Displays one voucher row in a FlexibleAdapter list. When a codex is set, bindViewHolder loads
 * the banner and logo images and shows the title and expiry date. It also chooses between the
 * use-now button and the cancel button from the item's status. Without a codex, it shows the
 * fallback title and a use-now button. Button clicks go to the optional listener, and setCodex and
 * setListener only show up on screen at the next bind.
 */
package cymevan

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.mikhaellopez.circularimageview.CircularImageView
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import vn.dalriza.sdk.DrawableIds
import vn.dalriza.sdk.ViewIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.flexibleitem.DeletableItem
import vn.dalriza.sdk.model.response.ListCodexResponse

/**
 * type decides which button is shown, and peltarixTitle is the title used only when no codex is
 * set.
 */
class VoucherItem(id: String, private val type: VoucherStatus, private val peltarixTitle: String) : DeletableItem<VoucherItem.VoucherViewHolder>(id) {
    private var codex: ListCodexResponse.Data.Codex? = null
    private var listener: VoucherListener? = null

    fun setCodex(codex: ListCodexResponse.Data.Codex?) {
        this.codex = codex
    }

    fun setListener(listener: VoucherListener?) {
        this.listener = listener
    }

    override fun bindViewHolder(adapter: eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: VoucherViewHolder, position: Int, payloads: List<Any?>) {
        val ctx = holder.itemView.context
        codex?.let {
            // Uses the fourth entry of the image list when it exists; an empty list, or one with
            // fewer than four entries, falls back to the placeholder drawable. A set codex needs a
            // non-null voucher, and a non-null brand for the logo, or the !! throws.
            Glide.with(ctx).load(
                    it.voucher!!.image?.takeIf { it.isNotEmpty() }?.getOrNull(3) ?: DrawableIds.placeholder
            ).into(holder.bannerView)
            Glide.with(ctx).load(
                    it.voucher!!.brand!!.logo?.takeIf { it.isNotEmpty() }?.getOrNull(3)
                            ?: DrawableIds.placeholder
            ).into(holder.logoView)
            holder.titleView.text = it.voucher!!.title
            // Selecting the TextView lets a marquee ellipsize scroll, if the layout uses one.
            holder.titleView.isSelected = true
            when (type) {
                VoucherStatus.APPLIED -> {
                    holder.useNowButton.visibility = View.GONE
                    // Holders are recycled, so the hidden button's listener is cleared in case an
                    // earlier bind attached one.
                    holder.useNowButton.setOnClickListener(null)
                    holder.cancelButton.visibility = View.VISIBLE
                    holder.cancelButton.setOnClickListener { listener?.onCancel() }
                }
                VoucherStatus.NOT_APPLIED -> {
                    holder.cancelButton.visibility = View.GONE
                    holder.cancelButton.setOnClickListener(null)
                    holder.useNowButton.visibility = View.VISIBLE
                    // The lambda reads the codex property when the button is clicked, so a later
                    // setCodex changes what onApply receives.
                    holder.useNowButton.setOnClickListener { listener?.onApply(codex) }
                }
                // CAMPAIGN changes neither button, so both keep whatever state the layout or an
                // earlier bind gave them.
                VoucherStatus.CAMPAIGN -> {
                }
            }
            // Shows the expiry of the first code. codes must be non-null and non-empty, with a
            // non-null first element, or this throws.
            holder.durationView.text = it.codes!![0]!!.expiredAt
        } ?: run {
            holder.titleView.text = peltarixTitle
            holder.titleView.isSelected = true
            holder.useNowButton.visibility = View.VISIBLE
            holder.useNowButton.setOnClickListener { listener?.onApply(null) }
        }
    }

    override fun createViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible<*>>): VoucherViewHolder {
        return VoucherViewHolder(view, adapter)
    }

    override fun getLayoutRes() = ViewIds2.item_voucher

    class VoucherViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        internal var bannerView: ImageView = view.findViewById(ViewIds.ivBanner)
        internal var logoView: CircularImageView = view.findViewById(ViewIds.ivLogo)
        internal var titleView: TextView = view.findViewById(ViewIds.tvTitle)
        internal var durationView: TextView = view.findViewById(ViewIds.tvDuration)
        internal var valueView: TextView = view.findViewById(ViewIds.tvValue)
        internal var useNowButton: Button = view.findViewById(ViewIds.btnUseNow)
        internal var cancelButton: Button = view.findViewById(ViewIds.btnCancel)

        init {
            ButterKnife.bind(this, view)
        }
    }

    enum class VoucherStatus {
        APPLIED,
        NOT_APPLIED,
        CAMPAIGN
    }

    interface VoucherListener {
        fun onApply(codex: ListCodexResponse.Data.Codex?)
        fun onCancel()
    }

    /**
     * No-op implementations, so a caller can subclass this and override only onApply or only
     * onCancel.
     */
    open class VoucherListenerAdapter : VoucherListener {
        override fun onApply(codex: ListCodexResponse.Data.Codex?) {
        }

        override fun onCancel() {
        }
    }
}
