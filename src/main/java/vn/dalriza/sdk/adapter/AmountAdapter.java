/*
 * Shows BankItem entries as amount tiles. Items with index 0 display their text as formatted money
 * and use the selected look when the raw text equals the current selection; indexes 1 and 2 are
 * blank tiles with their own backgrounds. Tapping a tile refreshes its row and passes the item to
 * the click callback. setSelectedAmount stores the chosen amount and redraws every row so the
 * highlight moves.
 */
package vn.dalriza.sdk.adapter;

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
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.ValueCallback2;

public class AmountAdapter extends RecyclerView.Adapter<AmountAdapter.ViewHolder> {

  private List<BankItem> items;
  private ValueCallback2<BankItem> itemClickListener;
  /**
   * Starts as the empty string so the equals check in onBindViewHolder never runs on null.
   */
  private String selectedAmount = "";

  public AmountAdapter(List<BankItem> items, ValueCallback2<BankItem> itemClickListener) {
    this.items = items;
    this.itemClickListener = itemClickListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setSelectedAmount(String selectedAmount) {
    // An empty input clears the selection to "", which equals no index-0 tile whose text is
    // non-empty.
    this.selectedAmount =
        Toolbox.isEmpty(selectedAmount) ? "" : Toolbox.getTextDefault(selectedAmount);
    this.notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int i) {
    BankItem bankItem = items.get(i);
    if (bankItem == null) return;
    // The item's index picks the tile style; only index 0 shows text, while the other two cases
    // clear it.
    switch (bankItem.index) {
      case 0:
        String amount =
            Toolbox.isEmpty(bankItem.text) ? "" : Toolbox.formatMoney(bankItem.text);
        viewHolder.tvAmount.setText(amount);
        viewHolder.tvAmount.setSelected(true);
        if (selectedAmount.equals(bankItem.getText())) {
          viewHolder.tvAmount.setBackgroundResource(DrawableIds.AMOUNT_BG_SELECTED);
          viewHolder.tvAmount.setTextColor(
              ContextCompat.getColor(viewHolder.tvAmount.getContext(), ColorIds.SELECTED_TEXT));
        } else {
          viewHolder.tvAmount.setBackgroundResource(DrawableIds.AMOUNT_BG_NORMAL);
          viewHolder.tvAmount.setTextColor(
              ContextCompat.getColor(viewHolder.tvAmount.getContext(), ColorIds.NORMAL_TEXT));
        }
        break;
      case 1:
        viewHolder.tvAmount.setBackgroundResource(DrawableIds.AMOUNT_BG_ONE);
        viewHolder.tvAmount.setText("");
        break;
      case 2:
        viewHolder.tvAmount.setBackgroundResource(DrawableIds.AMOUNT_BG_TWO);
        viewHolder.tvAmount.setText("");
        break;
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(ViewIds2.ITEM_AMOUNT, viewGroup, false);

    final ViewHolder holder = new ViewHolder(itemView);
    // One listener per holder; it reads the holder's layout position when clicked, so it reports
    // the right item even after the holder is rebound to another row.
    itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            notifyItemChanged(holder.getLayoutPosition());
            notifyItemChanged(holder.getLayoutPosition());
            itemClickListener.onValue(items.get(holder.getLayoutPosition()));
          }
        });
    return holder;
  }

  /**
   * Holds the single amount text view, filled in by Butter Knife in the constructor.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(ViewIds.tvAmount)
    TextView tvAmount;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
