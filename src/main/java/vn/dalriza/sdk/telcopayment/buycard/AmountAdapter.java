/*
 * Shows a grid of amount cells from a shared list of BankItem and highlights the cell whose text
 * equals the current selection. A click on a cell reports that item to the listener. In this
 * package's fragment, the listener calls selectAmount back, which stores the amount and rebinds
 * every cell, so the old highlight clears and the new one appears. The adapter holds the item list
 * by reference, so its owner can change the list in place and then notify the adapter.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.peltarix.model.BankItem;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.ValueCallback2;

public class AmountAdapter extends RecyclerView.Adapter<AmountAdapter.ViewHolder> {

    private List<BankItem> items;
    private ValueCallback2<BankItem> listener;
    /**
     * Starts as an empty string, so no cell is highlighted until selectAmount runs; binding
     * compares it with each item's getText().
     */
    private String selectedAmount = "";

    public AmountAdapter(List<BankItem> items, ValueCallback2<BankItem> listener){
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void selectAmount(String amount){
        selectedAmount = Toolbox.isEmpty(amount)?"":Toolbox.getTextDefault(amount);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BankItem item = items.get(position);
        if (item != null){
            // Index 0 marks a normal amount cell; indexes 1 and 2 get fixed backgrounds and no
            // text.
            switch (item.index){
                case 0:
                    String text = "";
                    if (!Toolbox.isEmpty(item.text))
                        text = Toolbox.formatMoney(item.text);
                    holder.tvAmount.setText(text);
                    holder.tvAmount.setSelected(true);

                    // Example: after selectAmount("50000"), only a cell whose getText() is exactly
                    // "50000" gets the selected background and color. Every other index-0 cell is
                    // set back to the normal look, which matters because holders are recycled.
                    if (selectedAmount.equals(item.getText())){
                        holder.tvAmount.setBackgroundResource(DrawableIds.BG_SELECTED);
                        holder.tvAmount.setTextColor(ContextCompat.getColor(holder.tvAmount.getContext(), ColorIds.COLOR_SELECTED));
                    } else {
                        holder.tvAmount.setBackgroundResource(DrawableIds.BG_NORMAL);
                        holder.tvAmount.setTextColor(ContextCompat.getColor(holder.tvAmount.getContext(), ColorIds.COLOR_NORMAL));
                    }
                    break;
                case 1:
                    holder.tvAmount.setBackgroundResource(DrawableIds.BG_SPECIAL_1);
                    holder.tvAmount.setText("");
                    break;
                case 2:
                    holder.tvAmount.setBackgroundResource(DrawableIds.BG_SPECIAL_2);
                    holder.tvAmount.setText("");
                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ViewIds2.LAYOUT_AMOUNT_ITEM, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemChanged(viewHolder.getLayoutPosition());
                notifyItemChanged(viewHolder.getLayoutPosition());
                // The position is read when the click happens, not when the holder was created, so
                // the listener gets the item this row shows now.
                listener.onValue(items.get(viewHolder.getLayoutPosition()));

            }
        });
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(4385) TextView tvAmount;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
