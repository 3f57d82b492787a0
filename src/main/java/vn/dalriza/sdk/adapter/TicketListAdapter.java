/*
 * Shows a list of Ticket objects as cards with type, amount, plate, due date, way text and a
 * collapsible detail section. Behaviour depends on mode. With "EXTEND", tapping the title toggles
 * the details, and the open state is stored on each Ticket through setShowDetail so a rebound row
 * shows it again. With "BUY_TICKET", the details are always shown and the arrow is hidden. The
 * context and list go to BaseListAdapter, whose inflater field onCreateViewHolder uses.
 */
package vn.dalriza.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.dalriza.sdk.etc.model.object.Ticket;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

import app.adapter.BaseListAdapter;

public class TicketListAdapter extends BaseListAdapter<Ticket, TicketListAdapter.ViewHolder> {
	private String mode;
	/**
	 * This is the same list given to the base class, and positions index into it directly.
	 */
	private List<Ticket> tickets;

	public TicketListAdapter(Context context, List<Ticket> tickets, String mode) {
		super(context, tickets);
		this.tickets = tickets;
		this.mode = mode;
	}

	@Override
	public void onBindViewHolder(TicketListAdapter.ViewHolder holder, final int position) {
		final Ticket ticket = tickets.get(position);

			// With a single ticket, the number label and arrow are hidden. Otherwise the label
			// reads "Vé " plus position + 1, so position 0 shows "Vé 1".
			if (tickets.size() == 1) {
				holder.tvIdTicket.setVisibility(View.GONE);
				holder.imgDetailTicket.setVisibility(View.GONE);
			} else {
				holder.tvIdTicket.setText("Vé " + String.valueOf(position + 1));
			}

			// Only the two modes below change the detail views. Any other mode string gets just
			// the common text fields set afterwards.
			switch (mode) {
				case "EXTEND":
					// A single ticket always shows its details. With several, each shows the
					// state stored on the ticket with the arrow visible.
					if (tickets.size() == 1) {
						holder.tvIdTicket.setVisibility(View.GONE);
						holder.imgDetailTicket.setVisibility(View.GONE);
						holder.viewDetail.setVisibility(View.VISIBLE);
					} else {
						holder.tvIdTicket.setVisibility(View.VISIBLE);
						holder.tvIdTicket.setText("Vé " + String.valueOf(position + 1));
						holder.imgDetailTicket.setVisibility(View.VISIBLE);
						// The arrow and detail section both follow the stored flag; for example, a
						// ticket with showDetail true shows the expanded drawable and a visible
						// detail section.
						holder.imgDetailTicket.setImageResource(ticket.isShowDetail() ? DrawableIds.detailExpanded : DrawableIds.detailCollapsed);
						holder.viewDetail.setVisibility(ticket.isShowDetail() ? View.VISIBLE : View.GONE);
					}

					// This handler is also set when there is only one ticket, so a tap can hide
					// that ticket's details. Each tap flips the view and the ticket's flag
					// together, which keeps them in step.
					holder.title.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ticket.isShowDetail()) {
								holder.viewDetail.setVisibility(View.VISIBLE);
								holder.imgDetailTicket.setImageResource(DrawableIds.detailExpanded);
								ticket.setShowDetail(true);
							} else {
								holder.viewDetail.setVisibility(View.GONE);
								holder.imgDetailTicket.setImageResource(DrawableIds.detailCollapsed);
								ticket.setShowDetail(false);
							}
						}

					});
					break;
				case "BUY_TICKET":
					// In this mode no click handler is set here, and the details stay open.
					holder.imgDetailTicket.setVisibility(View.GONE);
					holder.viewDetail.setVisibility(View.VISIBLE);
					break;
			}

			holder.tvTicketType.setText(ticket.getTicketType());
			// The amount is formatted by Toolbox.formatMoney and then followed by the đ sign.
			holder.tvAmount.setText(Toolbox.formatMoney(ticket.getAmount()) + "đ");
			holder.tvPlate.setText(ticket.getPlateNumber());
			holder.tvDueDate.setText(ticket.getDueDate());
			holder.tvWay.setText(ticket.getWayLand());

	}

	@Override
	public TicketListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// inflater is not declared in this class; it comes from BaseListAdapter.
		return new TicketListAdapter.ViewHolder(inflater.inflate(ViewIds2.itemTicket, parent, false));
	}

	/**
	 * Binds the card's nine views by id through ButterKnife when the holder is created.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(4296) TextView tvTicketType;
		@BindView(4288) TextView tvPlate;
		@BindView(4306) TextView tvWay;
		@BindView(4259) TextView tvAmount;
		@BindView(4275) TextView tvDueDate;
		@BindView(4281) TextView tvIdTicket;
		@BindView(3703) ImageView imgDetailTicket;
		@BindView(4531) LinearLayout viewDetail;
		@BindView(4235) RelativeLayout title;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

}
