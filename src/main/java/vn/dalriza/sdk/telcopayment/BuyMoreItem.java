/*
 * Renders one AccountInfo entry as a selectable, draggable row in a FlexibleAdapter list.
 * createViewHolder builds a ChildViewHolder bound by ButterKnife. bindViewHolder writes the
 * entry's code and a money-formatted amount, then picks text colours and background from the
 * selected flag. Callers set detail and selected before binding. A change to selected shows only
 * after the row is bound again.
 */
package vn.dalriza.sdk.telcopayment;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import app.peltarix.model.AccountInfo;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

public class BuyMoreItem extends DeletableItem<BuyMoreItem.ChildViewHolder> {

	public boolean selected;
	public AccountInfo detail;

	public BuyMoreItem(final String id) {
		super(id);
		// Every instance is marked draggable from construction, so the adapter can reorder these
		// rows when its drag support is on.
		this.setDraggable(true);
	}

	@Override
	public int getLayoutRes() {
		return LayoutIds.itemBuyMore;
	}

	@Override
	public void bindViewHolder(final eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter, final ChildViewHolder holder, final int position, final List<Object> payloads) {
		Context context = holder.itemView.getContext();
		holder.name.setText(detail.code);
		holder.value.setText(String.format("%s VND", Toolbox.formatMoney(detail.email)));

		// Both labels get a colour on every bind, white when selected and itemText otherwise, so a
		// recycled row never keeps the previous row's colours.
		holder.name.setTextColor(selected ? Color.WHITE : context.getResources().getColor(ColorIds.itemText));
		holder.value.setTextColor(selected ? Color.WHITE : context.getResources().getColor(ColorIds.itemText));

		// The background is chosen by the same flag, keeping text colour and background in step.
		holder.container.setBackgroundResource(selected ? DrawableIds.bgBuyMoreSelected : DrawableIds.bgBuyMore);
	}

	@Override
	public ChildViewHolder createViewHolder(final View view, final eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter) {
		return new ChildViewHolder(view, adapter);
	}

	@Override
	public String toString() {
		return "BuyMoreItem[" + super.toString() + "]";
	}

	static final class ChildViewHolder extends FlexibleViewHolder {

		@BindView(3530)
		ViewGroup container;

		@BindView(4045)
		TextView name;

		@BindView(4528)
		TextView value;

		public ChildViewHolder(final View view, final eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
			super(view, adapter);
			ButterKnife.bind(this, view);
		}

		@Override
		public void scrollAnimators(final List<Animator> animators, final int position, final boolean isForward) {
			AnimatorHelper.slideInFromLeftAnimator(animators, itemView,mAdapter.getRecyclerView(), 0.5f);
		}
	}
}
