/*
 * Finds the nine views of a ticket card and stores them on a TicketListAdapter.ViewHolder, then
 * unbind clears them. The constructor resolves each view once, checking its class, and unbind
 * nulls all nine and may run only once.
 */
package vn.dalriza.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class TicketListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketListAdapter.ViewHolder target;

  public TicketListAdapter$ViewHolder_ViewBinding(TicketListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Six of these views are TextViews that hold the ticket's type, plate, way, amount, due date
    // and number label. Each one must exist in itemTicket with the matching class, or the holder
    // cannot be built.
    target.tvTicketType = Utils.findRequiredViewAsType(source, ViewIds.tvTicketType, "field 'tvTicketType'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, ViewIds.tvPlate, "field 'tvPlate'", TextView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, ViewIds.tvWay, "field 'tvWay'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, ViewIds.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, ViewIds.tvDueDate, "field 'tvDueDate'", TextView.class);
    target.tvIdTicket = Utils.findRequiredViewAsType(source, ViewIds.tvIdTicket, "field 'tvIdTicket'", TextView.class);
    target.imgDetailTicket = Utils.findRequiredViewAsType(source, ViewIds.imgDetailTicket, "field 'imgDetailTicket'", ImageView .class);
    // viewDetail is the collapsible detail section, and title is the header that TicketListAdapter
    // makes clickable in EXTEND mode.
    target.viewDetail = Utils.findRequiredViewAsType(source, ViewIds.viewDetail, "field 'viewDetail'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'title'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TicketListAdapter.ViewHolder target = this.target;
    // Throws when called a second time, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
