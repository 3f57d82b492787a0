/*
 * Draws a row of PIN cells from DotPassModel entries, and each cell is a full dot, a faded dot or
 * a text character. getItemViewType maps each model's pin length to a view type.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder attaches a
 * click handler and sends the holder to the bind method for its type. The click handler reads
 * listener when clicked, so setListener may be called before or after binding.
 */
package vn.dalriza.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import app.peltarix.model.DotPassModel;

import vn.dalriza.sdk.ViewIds2;

public class PinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnItemClickListener {

		void onItemClick(int position);
	}

	/**
	 * The empty list is replaced by the constructor argument, which is kept without copying.
	 */
	private ArrayList<DotPassModel> pins = new ArrayList<>();
	private Context context;
	private PinAdapter.OnItemClickListener listener;

	public PinAdapter(Context context, ArrayList<DotPassModel> pins) {
		this.context = context;
		this.pins = pins;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		RecyclerView.ViewHolder viewHolder = null;
		View mView = null;
		// Types 1 and 2 share the dot layout and differ only in the alpha set at bind time; type 3
		// uses the text layout. getItemViewType returns only these three values.
		switch (viewType) {
			case 1:
				mView = inflater.inflate(ViewIds2.itemPinDot, parent, false);
				viewHolder = new DotVH(mView);
				break;
			case 2:
				mView = inflater.inflate(ViewIds2.itemPinDot, parent, false);
				viewHolder = new DotAlphaVH(mView);
				break;
			case 3:
				mView = inflater.inflate(ViewIds2.itemPinText, parent, false);
				viewHolder = new TextVH(mView);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// A new click handler replaces the old one on each bind. It reports the position the row
		// had when it was bound.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before setListener, or with a null listener, do nothing.
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});

		switch (holder.getItemViewType()) {
			case 1:
				bindDot((DotVH) holder, position);
				break;
			case 2:
				bindDotAlpha((DotAlphaVH) holder, position);
				break;
			case 3:
				bindText((TextVH) holder, position);
				break;
		}
	}

	private void bindDotAlpha(DotAlphaVH holder, int position) {
		DotPassModel model = pins.get(position);
		// The faded cell always gets alpha 0.3, whatever the model holds. Its full-dot counterpart
		// always gets 1.
		holder.ivDotAlpha.setAlpha(0.3f);
	}

	private void bindDot(DotVH holder, int position) {
		DotPassModel model = pins.get(position);
		holder.ivDot.setAlpha(1f);
	}

	private void bindText(TextVH holder, int position) {
		DotPassModel model = pins.get(position);
		// Prefixing an empty string makes the argument a String whatever getDotChar returns, so
		// setText never treats it as a resource id.
		holder.txtPass.setText("" + model.getDotChar());
	}

	// Always reports six cells, whatever the list size.
	@Override
	public int getItemCount() {
		// The sum reduces to 6, so positions 0 to 5 are requested. pins therefore needs at least
		// six entries, because getItemViewType and the bind methods call pins.get for each
		// position.
		return pins.size() + (6 - pins.size());
	}

	@Override
	public int getItemViewType(int position) {
		DotPassModel model = pins.get(position);

		// getPinLength 3 gives the text cell and 1 gives the full dot. Any other value, for
		// example 0 or 2, gives the faded dot.
		if (model.getPinLength() == 3) {
			return 3;
		} else if (model.getPinLength() == 1) {
			return 1;
		} else
			return 2;
	}

	/**
	 * DotVH and DotAlphaVH bind the same id, 3762, because both inflate itemPinDot.
	 */
	class DotVH extends RecyclerView.ViewHolder {
		@BindView(3762) ImageView ivDot;

		public DotVH(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

	class DotAlphaVH extends RecyclerView.ViewHolder {
		@BindView(3762) ImageView ivDotAlpha;

		public DotAlphaVH(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

	class TextVH extends RecyclerView.ViewHolder {
		@BindView(4487) TextView txtPass;

		public TextVH(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

	public void setListener(PinAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}
}
