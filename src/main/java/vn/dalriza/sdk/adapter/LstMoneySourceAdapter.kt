/*
 * Shows a list of InfraSource items as rows with a logo, a name and an amount, picking the label
 * by comparing each item's viettelBankCode with the codes from InfraSourceManager. The list is
 * fixed by the constructor. The amount is one string held by the adapter, so setBalance must run
 * before rows bind, or be followed by a notify call, for a new value to appear. Every row's change
 * button reports to the single listener given through setListener, which is not told which row was
 * tapped.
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
import vn.dalriza.sdk.model.authentication.InfraSource
import vn.dalriza.sdk.utils.InfraSourceManager
import vn.dalriza.sdk.utils.Toolbox

class LstMoneySourceAdapter() :RecyclerView.Adapter<LstMoneySourceAdapter.LstMoneySourceViewHolder>() {

    /**
     * Set only by the list constructor; getItemCount and onBindViewHolder assert it is non-null,
     * so the adapter must be built with a list before it is attached.
     */
    private var sourceList: List<InfraSource>? = null
    private var listener: OnChangeClickListener? = null

    constructor(lstMoneySourceETC: List<InfraSource>) : this() {
        sourceList = lstMoneySourceETC
    }

    private var balance: String  = ""
    fun setBalance(balanceVTT:String) {
        balance = balanceVTT
    }

    override fun getItemCount(): Int {
        return sourceList!!.size
    }

    override fun onBindViewHolder(holder: LstMoneySourceViewHolder, position: Int) {
        val infraSource = sourceList!![position]
        // Made visible on every bind because holders are reused; a primary-code row then blanks
        // the text but keeps the view shown.
        holder.tvAmount.visibility = View.VISIBLE

        val bankCode = infraSource.viettelBankCode
        // The secondary code and the literal "VTT" both give the DalriZa row. The amount comes
        // from the one balance set through setBalance, not from the item. Other codes leave the
        // name and logo untouched.
        if (bankCode == InfraSourceManager.getSecondaryBankCode() || bankCode == "VTT") {
            holder.tvSourceName.text = "DalriZa"
            holder.imgLogo.setImageResource(DrawableIds.LOGO_DALRIZA)
            holder.tvAmount.text = Toolbox.formatMoneyWithD(balance) + "đ"
        } else if (bankCode == InfraSourceManager.getPrimaryBankCode()) {
            holder.tvSourceName.text = "Mobile Money"
            holder.imgLogo.setImageResource(DrawableIds.LOGO_MOBILE_MONEY)
            // Clears any DalriZa amount left in a recycled holder.
            holder.tvAmount.text = ""
        }

        // Rebound on each bind, so a reused holder always reaches the current listener.
        holder.btnChange.setOnClickListener { notifyChangeClick() }
    }

    /**
     * Does nothing while no listener has been set.
     */
    private fun notifyChangeClick() {
        if (listener != null) {
            listener!!.onChangeClick()
        }
    }

    fun setListener(listener: OnChangeClickListener) {
        this.listener = listener
    }

    interface OnChangeClickListener {
        fun onChangeClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LstMoneySourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(ViewIds2.ITEM_MONEY_SOURCE, null, false)
        return LstMoneySourceViewHolder(view)
    }

    /**
     * ButterKnife fills the fields in init, so they can be used as soon as the holder is built.
     */
    class LstMoneySourceViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(3704)
        lateinit var imgLogo: ImageView

        @BindView(4294)
        lateinit var tvSourceName: TextView

        @BindView(4259)
        lateinit var tvAmount: TextView

        @BindView(3399)
        lateinit var btnChange: View

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
