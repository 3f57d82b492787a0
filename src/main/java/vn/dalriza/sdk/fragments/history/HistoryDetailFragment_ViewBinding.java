/*
 * Looks up eight views by id in the inflated layout and stores them into `HistoryDetailFragment`'s
 * fields. `unbind` sets them back to null. There are no click handlers.
 */
package vn.dalriza.sdk.fragments.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class HistoryDetailFragment_ViewBinding implements Unbinder {
  private HistoryDetailFragment target;

  public HistoryDetailFragment_ViewBinding(HistoryDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that message.
    target.tvNameDeal = Utils.findRequiredViewAsType(source, ViewIds.tv_name_deal, "field 'tvNameDeal'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_status, "field 'tvStatus'", TextView.class);
    // The status image must be a `CircleImageView`, not just any `ImageView`.
    target.imgStatus = Utils.findRequiredViewAsType(source, ViewIds.img_status, "field 'imgStatus'", CircleImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, ViewIds.img_logo, "field 'imgLogo'", ImageView.class);
    target.lnReuse = Utils.findRequiredViewAsType(source, ViewIds.ln_reuse, "field 'lnReuse'", LinearLayout.class);
    target.lnQuery = Utils.findRequiredViewAsType(source, ViewIds.ln_query, "field 'lnQuery'", LinearLayout.class);
    target.lnInfor = Utils.findRequiredViewAsType(source, ViewIds.ln_infor, "field 'lnInfor'", LinearLayout.class);
    target.lnPay = Utils.findRequiredViewAsType(source, ViewIds.ln_pay, "field 'lnPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` first makes a second `unbind` call fail at the null check above.
    this.target = null;

    target.tvNameDeal = null;
    target.tvStatus = null;
    target.imgStatus = null;
    target.imgLogo = null;
    target.lnReuse = null;
    target.lnQuery = null;
    target.lnInfor = null;
    target.lnPay = null;
  }
}
