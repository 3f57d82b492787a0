/*
 * Describes one title/value row in a flexible adapter list, shown with its own row layout and view
 * holder. The title is passed to the base item's constructor and read back through `getTitle` when
 * binding. The value and a compact flag are set afterwards through setters. Binding writes both
 * texts and picks between two text sizes for the value, depending on the flag.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;

public class HomeDepositInfoItem extends DeletableItem<HomeDepositInfoItem.ChildViewHolder> {
  private String value;
  /**
   * Read only in `bindViewHolder`, so a change shows up only when the row is next bound.
   */
  private boolean compact = false;

  public HomeDepositInfoItem(String title) {
    super(title);
    // Rows are fixed in place; the list does not let the user drag them.
    setDraggable(false);
  }

  @Override
  public int getLayoutRes() {
    return ViewIds2.itemHomeDepositInfo;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
    holder.title.setText(getTitle());
    holder.value.setText(value);
    // `getDimension` already returns pixels, so the size is applied in PX units to avoid scaling
    // it a second time.
    holder.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.getContext().getResources().getDimension(compact ? DimenIds.valueTextSizeCompact : DimenIds.valueTextSize));
  }

  public void setCompact(boolean compact) {
    this.compact = compact;
  }

  @Override
  public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new ChildViewHolder(view, adapter);
  }

  @Override
  public String toString() {
    return "HomeDepositInfoItem[" + super.toString() + "]";
  }

  /**
   * Binds its two text views in its own constructor, so every holder the adapter creates is ready
   * before `bindViewHolder` runs.
   */
  static final class ChildViewHolder extends FlexibleViewHolder {
    @BindView(4235)
    TextView title;
    @BindView(4528)
    TextView value;

    public ChildViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
      ButterKnife.bind(this, view);
    }
  }
}
