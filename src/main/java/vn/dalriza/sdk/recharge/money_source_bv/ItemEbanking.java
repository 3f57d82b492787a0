/*
 * Shows one money source as a row in a FlexibleAdapter list. The adapter calls createViewHolder,
 * whose holder binds its views through ButterKnife. bindViewHolder then resolves the source's bank
 * code to a Bank and fills the name and logo. moneySource must be set, through setMoneySource or
 * directly, before the row is bound.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import app.peltarix.model.Bank;

import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;

public class ItemEbanking extends DeletableItem<ItemEbanking.ItemEbankingHolder> {

	public MoneySource moneySource;

	public ItemEbanking(final String id) {
		super(id);
	}

	@Override
	public int getLayoutRes() {
		return LayoutIds.itemEbanking;
	}

	public void setMoneySource(MoneySource moneySource){
		this.moneySource = moneySource;
	}

	@Override
	public void bindViewHolder(final eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter,
							   final ItemEbankingHolder viewHolder, 
							   final int position, final List<Object> payloads) {
		// moneySource is read without a null check, so binding a row before setMoneySource fails
		// here.
		Bank bank = Bank.fromCode(moneySource.bankCode);
		String name = bank.getName();
		viewHolder.tvName.setText(name);
		// A missing or empty icon name is normalised to an empty string before the image lookup.
		String iconName = Toolbox.isEmpty(bank.getIconName())?"":bank.getIconName();
		// Any failure of the image lookup is only printed. The logo keeps whatever image the
		// recycled view last showed.
		try {
			viewHolder.ivLogo.setImageResource(Toolbox.getImageId(viewHolder.itemView.getContext(), iconName));
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public ItemEbankingHolder createViewHolder(final View view, final eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter) {
		return new ItemEbankingHolder(view, adapter);
	}

	class ItemEbankingHolder extends FlexibleViewHolder  {

		@BindView(3769)
		ImageView ivLogo;

		@BindView(4393)
		TextView tvName;

		public ItemEbankingHolder(final View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
			super(view, adapter);
			// Views are bound once per holder, so rebinding a recycled row only changes their
			// contents.
			ButterKnife.bind(this, view);
		}
	}
}
