/*
 * Works like the info list adapter, with two differences: rows are inflated from
 * itemInfoSuccessNew, and the value view is put into the selected state on each bind. Each row's
 * ViewHolder binds the label and value views and saves the value view's default colours and
 * typeface. onBindViewHolder writes the item's text and either applies the highlight or restores
 * those defaults.
 */
package vn.dalriza.sdk.adapter;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

public class InfoSuccessAdapterNew extends RecyclerView.Adapter<InfoSuccessAdapterNew.ViewHolder> {

	private List<InfoItem> items;

	public InfoSuccessAdapterNew(List<InfoItem> items) {
		this.items = items;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Null entries are skipped entirely, so a reused row keeps whatever content it showed
		// before.
		InfoItem item = items.get(position);
		if (item != null) {
			// Label and value are written only when the value is non-empty. Otherwise the views
			// are cleared.
			if (!Toolbox.isEmpty(item.value)) {
				holder.tvSub.setText(item.name);
				holder.tvText.setText(item.value);
			} else {
				holder.tvSub.setText("");
				holder.tvText.setText("");
			}
			// Selected is set on every bind, including rows whose text was just cleared. A
			// TextView needs this state before a marquee ellipsis scrolls, if the layout uses one.
			holder.tvText.setSelected(true);

			if (item.bold) {
				holder.tvText.setTextColor(ContextCompat.getColor(holder.tvText.getContext(), ColorIds.textHighlight));
				holder.tvText.setTypeface(null, Typeface.BOLD);
			} else {
				// Restores the layout defaults saved in the holder, so a recycled row that once
				// showed a bold item loses the highlight.
				holder.tvText.setTextColor(holder.defaultTextColors);
				holder.tvText.setTypeface(holder.defaultTypeface);
			}
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated with attachToRoot false because RecyclerView attaches it to the
		// parent itself.
		View mView = LayoutInflater.from(parent.getContext()).inflate(ViewIds2.itemInfoSuccessNew, parent, false);
		return new ViewHolder(mView);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(4456)
		TextView tvSub;
		@BindView(4461)
		TextView tvText;
		ColorStateList defaultTextColors;
		Typeface defaultTypeface;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Captured before any bind runs, so these are the styles defined in the row layout.
			defaultTextColors = tvText.getTextColors();
			defaultTypeface = tvText.getTypeface();
		}
	}

}
