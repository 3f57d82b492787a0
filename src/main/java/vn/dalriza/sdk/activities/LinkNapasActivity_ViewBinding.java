/*
 * Binds LinkNapasActivity's title, amount field and content layout from a source view tree, and
 * routes clicks on the topup view to send() through a debouncing listener. unbind() clears those
 * fields and the listener.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

public class LinkNapasActivity_ViewBinding implements Unbinder {
  private LinkNapasActivity target;

  private View view2;

  public LinkNapasActivity_ViewBinding(final LinkNapasActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'title'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, ViewIds.amount, "field 'amount'", MaterialEditText.class);
    target.rlContent = Utils.findRequiredViewAsType(source, ViewIds.rlContent, "field 'rlContent'", RelativeLayout.class);
    // topup has no field; view2 is its only reference here, and unbind() uses it to remove the
    // listener.
    view = Utils.findRequiredView(source, ViewIds.topup, "method 'send'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  /**
   * Calling unbind() a second time throws IllegalStateException, because this.target is cleared
   * first.
   */
  @Override
  public void unbind() {
    LinkNapasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.amount = null;
    target.rlContent = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
