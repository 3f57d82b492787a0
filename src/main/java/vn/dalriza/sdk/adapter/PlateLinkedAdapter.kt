/*
 * Lists the plate number of each vehicle in arrVehicle as one text row, with no click handling.
 * The list is public and lateinit, so the list constructor or a direct assignment must set it
 * before the RecyclerView asks for the item count. Changes to the list show only after the caller
 * notifies the adapter.
 */
package vn.dalriza.sdk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.obritec.vtpay.fragment.etc.model.`object`.Vehicle

import vn.dalriza.sdk.ViewIds2

/**
 * Keeps this class from being removed or renamed by code shrinking.
 */
@Keep
class PlateLinkedAdapter() :RecyclerView.Adapter<PlateLinkedAdapter.PlateLinkedViewHolder>(){
    lateinit var arrVehicle: ArrayList<Vehicle>

    constructor(arrVehicle:ArrayList<Vehicle>) : this() {
        this.arrVehicle = arrVehicle
    }

    override fun getItemCount(): Int {
        return arrVehicle.size
    }

    override fun onBindViewHolder(holder: PlateLinkedViewHolder, position: Int) {
        val vehicleAdded = arrVehicle[position]
        holder.tvPlateNumber.text = vehicleAdded.plateNumber
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlateLinkedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(ViewIds2.ITEM_PLATE_LINKED, null, false)
        return PlateLinkedViewHolder(view)
    }

    class PlateLinkedViewHolder constructor(item: View) : RecyclerView.ViewHolder(item) {
        @BindView(4289)
        lateinit var tvPlateNumber: TextView

        init {
            ButterKnife.bind(this,itemView)
        }
    }
}
