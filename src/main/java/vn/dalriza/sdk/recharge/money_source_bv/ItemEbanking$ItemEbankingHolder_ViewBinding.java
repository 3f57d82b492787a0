/*
 * Looks up the logo ImageView and the name TextView of an ItemEbanking row holder inside the row's
 * root view and stores them on the holder. ButterKnife.bind in the holder's constructor leads
 * here. unbind nulls both fields and drops the holder reference.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class ItemEbanking$ItemEbankingHolder_ViewBinding implements Unbinder {
  private ItemEbanking.ItemEbankingHolder target;

  public ItemEbanking$ItemEbankingHolder_ViewBinding(ItemEbanking.ItemEbankingHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, ViewIds.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemEbanking.ItemEbankingHolder target = this.target;
    // Nulling target right after this check turns any repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
  }
}
