/*
 * Renders a list of MoneySourcesETC as rows and labels each one by comparing its bank code with
 * the primary and secondary codes from InfraSourceManager. Depending on isShowFindMore, a row
 * shows either a prompt or the balance formatted by Toolbox with an "đ" suffix. It also shows a
 * check mark when isChecked is true. Taps pass the bound position and the item to the
 * OnSourceSelectedListener. The adapter never changes isChecked itself, so the check mark moves
 * only if the caller updates the items and refreshes the adapter.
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
import vn.dalriza.sdk.R
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.MoneySourcesETC
import vn.dalriza.sdk.utils.InfraSourceManager
import vn.dalriza.sdk.utils.Toolbox

class ChooseSourceMoneyAdapter : RecyclerView.Adapter<ChooseSourceMoneyAdapter.ChooseSourceMoneyVH> {
    private var sourceList: List<MoneySourcesETC>? = null
    /**
     * Must be set through setSelectionListener before the first row is tapped, because it is
     * lateinit.
     */
    lateinit var myListener: OnSourceSelectedListener

    constructor()

    constructor(listSourceMoney: List<MoneySourcesETC>) : this() {
        sourceList = listSourceMoney
    }

    override fun getItemCount(): Int {
        return sourceList!!.size
    }

    public override fun onBindViewHolder(holder: ChooseSourceMoneyVH, position: Int) {
        // A bank code equal to neither InfraSourceManager code nor "VTT" falls to the middle
        // branch and renders an empty row.
        val infraSource = sourceList!![position]
        val bankCode = infraSource.bankCode
        val infraSourceManager = InfraSourceManager
        // The secondary bank code and the literal "VTT" both render as the wallet row, and the
        // primary code as mobile money; any other code clears name, logo and amount.
        if (bankCode == infraSourceManager.getSecondaryBankCode() || bankCode.equals("VTT")) {
            holder.tvSourceName.text = "E-Wallet"
            holder.imgLogo.setImageResource(R.drawable.ic_logo_wallet)
            if (infraSource.isShowFindMore) {
                holder.tvAmount.text = "Tìm hiểu ngay"
            } else {
                holder.tvAmount
                    .setText(
                        Toolbox.formatMoneyWithD(
                            infraSource.balance
                        ) + "đ"
                    )
            }
        } else if (bankCode != infraSourceManager.getPrimaryBankCode()) {
            holder.tvSourceName.text = ""
            holder.imgLogo.setImageDrawable(null)
            holder.tvAmount.text = ""
        } else {
            holder.tvSourceName.text = "Tiền di động"
            holder.imgLogo.setImageResource(R.drawable.ic_logo_mobile_money)
            if (infraSource.isShowFindMore) {
                holder.tvAmount.text = "Tìm hiểu ngay"
            } else {
                holder.tvAmount
                    .setText(
                        Toolbox.formatMoneyWithD(
                            infraSource.balance
                        ) + "đ"
                    )
            }
        }

        // Visibility is set both ways on every bind, for the same recycling reason.
        holder.imgCheck.setVisibility(if (infraSource.isChecked) View.VISIBLE else View.GONE)

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                if (myListener != null) myListener.onSourceSelected(position, infraSource)
            }
        })
    }

    fun setSelectionListener(listener: OnSourceSelectedListener) {
        this.myListener = listener
    }

    class ChooseSourceMoneyVH(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        @BindView(R.id.imgLogo)
        lateinit var imgLogo: ImageView
        @BindView(R.id.tvSourceName)
        lateinit var tvSourceName: TextView
        @BindView(R.id.tvAmount)
        lateinit var tvAmount: TextView
        @BindView(R.id.imgCheck)
        lateinit var imgCheck: ImageView

        init {
            // Fills the four lateinit views from itemView. Because this runs in the holder's
            // constructor, the views are bound before onBindViewHolder touches them.
            ButterKnife.bind(this, itemView)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseSourceMoneyVH {
        val itemView =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_source_money, null, false)
        return ChooseSourceMoneyVH(itemView)
    }

    interface OnSourceSelectedListener {
        /**
         * p is the adapter position the row had when it was bound.
         */
        fun onSourceSelected(p: Int, infraSource: MoneySourcesETC)
    }
}
