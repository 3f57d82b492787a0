/*
 * Lists provider records as radio buttons, with the selected flag on each TransactionDetail2
 * marking the chosen one. Checking a button, or calling selectProvider directly, clears every flag
 * and sets the chosen item's flag. It then rebinds all rows and reports that item to the listener,
 * so afterwards exactly one item is flagged.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.peltarix.model.TransactionDetail2;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.view.ValueCallback2;

public class ProviderTelcoAdapter extends RecyclerView.Adapter<ProviderTelcoAdapter.ViewHolder> {

    private List<TransactionDetail2> items;
    private ValueCallback2 listener;

    public ProviderTelcoAdapter(List<TransactionDetail2> items, ValueCallback2 listener){
        this.items = items;
        this.listener = listener;
    }

    /**
     * position must be inside the list, or items.get throws. The listener fires on every call,
     * even when the item was already selected.
     */
    public void selectProvider(int position){
        for (TransactionDetail2 item: items){
            item.selected = false;
        }
        items.get(position).selected = true;
        notifyDataSetChanged();
        listener.onValue(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TransactionDetail2 item = items.get(position);
        if (item != null){
            holder.radio.setText(item.shopName);
            // The old listener is removed before setChecked, so restoring a recycled button's
            // state does not call selectProvider for a stale position.
            holder.radio.setOnCheckedChangeListener(null);
            holder.radio.setChecked(item.selected);
            holder.radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check calls selectProvider; unchecks are ignored because
                    // selectProvider clears the other flags itself.
                    if (isChecked){
                        selectProvider(position);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ViewIds2.LAYOUT_PROVIDER_ITEM, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(4077) RadioButton radio;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
