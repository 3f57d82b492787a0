/*
 * Shows money sources as rows whose look depends on whether each item's balance was fetched. A
 * loaded row shows logo, name, balance and a change button. A failed row shows a failure logo,
 * placeholder texts and a retry button. Both buttons report to the single listener set through
 * setListener, and neither callback carries the row, so the listener must decide on its own what
 * to change or reload. The list is fixed by the constructor and must be given before the adapter
 * is attached, since its size and items are read with non-null assertions.
 */
package vn.dalriza.sdk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import vn.dalriza.sdk.DrawableIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.MoneySourcesETC
import vn.dalriza.sdk.utils.InfraSourceManager
import vn.dalriza.sdk.utils.Toolbox

class SourceMoneyETCNewAdapter() :RecyclerView.Adapter<SourceMoneyETCNewAdapter.LstMoneySourceViewHolder>() {

    private var sourceList : List<MoneySourcesETC>? = null
    private var listener : OnSourceClickListener? = null

    constructor(moneyList: List<MoneySourcesETC>) : this() {
        sourceList = moneyList
    }

    override fun getItemCount(): Int {
        return sourceList!!.size
    }

    override fun onBindViewHolder(holder: LstMoneySourceViewHolder, i: Int) {
        val moneySourcesETC = sourceList!![i]
        // Both branches set the visibility of all four views, so a recycled holder never keeps the
        // layout of its previous item.
        if(moneySourcesETC.isGetBalanceSuccess){
            holder.btnChange.visibility = View.VISIBLE
            holder.btnDownloadAgain.visibility = View.GONE
            holder.imgLogo.visibility = View.VISIBLE
            holder.imgLogoFail.visibility = View.INVISIBLE

            val bankCode = moneySourcesETC.bankCode
            // The secondary code and "VTT" are labelled DalriZa, and the primary code is
            // labelled mobile money. Both show this item's own balance.
            if (bankCode == InfraSourceManager.getSecondaryBankCode() || bankCode == "VTT") {
                holder.tvSourceName.text = "DalriZa"
                holder.imgLogo.setImageResource(DrawableIds.LOGO_DALRIZA)
                holder.tvAmount.text = Toolbox.formatMoneyWithD(moneySourcesETC.balance) + "đ"
            } else if (bankCode == InfraSourceManager.getPrimaryBankCode()) {
                holder.tvSourceName.text = "Tiền di động"
                holder.imgLogo.setImageResource(DrawableIds.LOGO_MOBILE_MONEY)
                holder.tvAmount.text = Toolbox.formatMoneyWithD(moneySourcesETC.balance) + "đ"
            }

            // Set only in this branch; a holder later reused for a failed item may keep this
            // listener, but there the button is GONE and cannot be tapped.
            holder.btnChange.setOnClickListener{ view ->
                onChangeClick(view)
            }
        }else{
            holder.btnChange.visibility = View.GONE
            holder.btnDownloadAgain.visibility = View.VISIBLE
            holder.imgLogo.visibility = View.INVISIBLE
            holder.imgLogoFail.visibility = View.VISIBLE
            holder.imgLogoFail.setImageResource(DrawableIds.LOGO_LOAD_FAILED)
            // The amount view holds a placeholder label instead of a figure while the balance is
            // missing.
            holder.tvAmount.text = "Số dư tài khoản"

            val bankCode = moneySourcesETC.bankCode
            // Any other code keeps the name shown by whatever item the recycled holder held
            // before.
            if (bankCode == InfraSourceManager.getSecondaryBankCode() || bankCode == "VTT" || bankCode == InfraSourceManager.getPrimaryBankCode()) {
                holder.tvSourceName.text = "Tên tài khoản"
            }
            holder.btnDownloadAgain.setOnClickListener { view ->
                onDownloadAgainClick(view)
            }
        }
    }

    /**
     * Forwards the tap only when a listener has been set.
     */
    private fun onChangeClick(view:View){
        if (listener != null) {
            listener!!.onChangeClick()
        }
    }

    /**
     * Same forwarding for the retry button, which appears only on rows whose balance failed to
     * load.
     */
    private fun onDownloadAgainClick(view:View){
        if (listener != null) {
            listener!!.onDownloadAgainClick()
        }
    }

    fun setProgressVisible(visible: Boolean) {

    }

    fun setListener(listener: OnSourceClickListener) {
        this.listener = listener
    }

    interface OnSourceClickListener {
        fun onChangeClick()
        fun onDownloadAgainClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LstMoneySourceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(ViewIds2.ITEM_MONEY_SOURCE, null, false)
        return LstMoneySourceViewHolder(view)
    }

    /**
     * Inflated from the same layout as LstMoneySourceAdapter's holder, but also binds the failure
     * logo and the retry button.
     */
    class LstMoneySourceViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(3704)
        lateinit var imgLogo: ImageView

        @BindView(3705)
        lateinit var imgLogoFail: ImageView

        @BindView(4294)
        lateinit var tvSourceName: TextView

        @BindView(4259)
        lateinit var tvAmount: TextView

        @BindView(3399)
        lateinit var btnChange: View

        @BindView(3402)
        lateinit var btnDownloadAgain:View

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
