/*
 * Binds the intro fragment's card image and start button and attaches a debounced click listener
 * that calls start; unbind clears the fields and the listener, and it throws if called a second
 * time.
 */
package vn.dalriza.sdk.recharge;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class LinkIntroFragment_ViewBinding implements Unbinder {
  private LinkIntroFragment target;

  private View btnStartView;

  public LinkIntroFragment_ViewBinding(final LinkIntroFragment target, View source) {
    this.target = target;

    View view;
    target.card = Utils.findRequiredViewAsType(source, ViewIds.card, "field 'card'", ImageView.class);
    view = Utils.findRequiredView(source, ViewIds.btnStart, "field 'btnStart' and method 'start'");
    target.btnStart = view;
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.start();
      }
    });
  }

  @Override
  public void unbind() {
    LinkIntroFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails at once instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.btnStart = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
