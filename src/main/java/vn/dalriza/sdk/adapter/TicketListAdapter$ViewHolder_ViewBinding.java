package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import y1.c_2;

/**
 * Binds the nine views of a TicketListAdapter row onto its ViewHolder fields.
 */
public class TicketListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketListAdapter.ViewHolder target;

  public TicketListAdapter$ViewHolder_ViewBinding(TicketListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTicketType = c_2.c(source, ViewIds.tvTicketType, "field 'tvTicketType'", TextView.class);
    target.tvPlate = c_2.c(source, ViewIds.tvPlate, "field 'tvPlate'", TextView.class);
    target.tvWay = c_2.c(source, ViewIds.tvWay, "field 'tvWay'", TextView.class);
    target.tvAmount = c_2.c(source, ViewIds.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvDueDate = c_2.c(source, ViewIds.tvDueDate, "field 'tvDueDate'", TextView.class);
    target.tvIdTicket = c_2.c(source, ViewIds.tvIdTicket, "field 'tvIdTicket'", TextView.class);
    // imgDetailTicket and title are the expand arrow and the tappable header used in EXTEND mode.
    target.imgDetailTicket = c_2.c(source, ViewIds.imgDetailTicket, "field 'imgDetailTicket'", ImageView .class);
    target.viewDetail = c_2.c(source, ViewIds.viewDetail, "field 'viewDetail'", LinearLayout.class);
    target.title = c_2.c(source, ViewIds.title, "field 'title'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TicketListAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are nulled so the holder keeps no reference to the row views.
    target.tvTicketType = null;
    target.tvPlate = null;
    target.tvWay = null;
    target.tvAmount = null;
    target.tvDueDate = null;
    target.tvIdTicket = null;
    target.imgDetailTicket = null;
    target.viewDetail = null;
    target.title = null;
  }
}
